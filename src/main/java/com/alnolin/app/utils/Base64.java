package com.alnolin.app.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, the first step of every request body and the last step of every reply.
 */
public class Base64 {

    public static String getBase64(String str) {
        return android.util.Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String getFromBase64(String str) {
        return new String(android.util.Base64.decode(str, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
