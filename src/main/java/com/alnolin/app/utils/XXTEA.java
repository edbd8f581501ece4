/*
 * Encrypts request text and decrypts reply text with the XXTEA block cipher and a fixed key.
 * encryptStr packs UTF-8 bytes into little-endian words with the byte count appended, runs the
 * rounds and Base64-encodes the result. decryptStr reverses each step and uses the stored count to
 * drop the padding. Empty input comes back unchanged from both.
 */
package com.alnolin.app.utils;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA with the app's key; the cipher text travels as Base64 text. This is the wire format the
 * server shares.
 */
public class XXTEA {

    private static final String KEY = "alnolin@quiz#2020";
    private static final int DELTA = 0x9E3779B9;

    public static String encryptStr(String data) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 0) {
            return data;
        }
        int[] v = encrypt(toIntArray(bytes, true), toIntArray(key(), false));
        return android.util.Base64.encodeToString(toByteArray(v, false), android.util.Base64.NO_WRAP);
    }

    public static String decryptStr(String data) {
        byte[] bytes = android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
        if (bytes.length == 0) {
            return data;
        }
        int[] v = decrypt(toIntArray(bytes, false), toIntArray(key(), false));
        return new String(toByteArray(v, true), StandardCharsets.UTF_8);
    }

    private static byte[] key() {
        byte[] k = new byte[16];
        byte[] src = KEY.getBytes(StandardCharsets.UTF_8);
        // The key is cut or zero-filled to 16 bytes, the four words the cipher reads.
        System.arraycopy(src, 0, k, 0, Math.min(16, src.length));
        return k;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        // With fewer than two words there is nothing to mix. encryptStr always passes at least
        // two, because the length word is added.
        if (n < 1) {
            return v;
        }
        // The number of rounds is 6 + 52/(n+1). With 3 data words plus the length word, n is 3, so
        // q is 6 + 13 = 19.
        int z = v[n], y, sum = 0, e, p, q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z, y = v[0], sum, e, p, q = 6 + 52 / (n + 1);
        // Decryption starts from the sum encryption ended with, q times DELTA wrapped to 32 bits.
        // It steps back one DELTA per round until the sum reaches zero.
        sum = q * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    /**
     * Little-endian words; with includeLength the byte count is kept in an extra last word.
     */
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // The word count rounds up: 5 bytes make 2 words, and 8 bytes also make 2.
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            // The stored count must fit inside the last data word. With 3 data words plus the
            // length word, n is 16, so m must lie between 9 and 12.
            if (m > n - 4 || m < n - 7) {
                throw new IllegalArgumentException("XXTEA: bad length in cipher text");
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
