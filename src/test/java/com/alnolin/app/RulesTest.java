/*
 * Robolectric unit tests of the app's shared helpers: request encoding, money and cooldown maths,
 * the visitor check on openIds, error messages by exception kind, request retries and double-click
 * filtering. Each test calls the helpers directly, with no app or server started.
 */
package com.alnolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alnolin.app.http.exception.ErrorStatus;
import com.alnolin.app.http.exception.ExceptionHandle;
import com.alnolin.app.http.function.RetryWithDelay;
import com.alnolin.app.utils.Base64;
import com.alnolin.app.utils.ButtonUtils;
import com.alnolin.app.utils.MathUtils;
import com.alnolin.app.utils.UUID;
import com.alnolin.app.utils.XXTEA;
import com.google.gson.JsonParseException;
import io.reactivex.Observable;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every request and screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void requestEncodingRoundTrips() {
        // The inputs are a one-character string, JSON with Chinese text and a 17-digit string. The
        // wire form is Base64 then XXTEA, and decoding runs the same steps in reverse order.
        for (String text : new String[]{"a", "{\"data\":{\"id\":7},\"name\":\"答题\"}", "12345678901234567"}) {
            String wire = XXTEA.encryptStr(Base64.getBase64(text));
            // This checks that XXTEA really changed the Base64 text, not only that the round trip
            // works.
            assertNotEquals(Base64.getBase64(text), wire);
            assertEquals(text, Base64.getFromBase64(XXTEA.decryptStr(wire)));
        }
    }

    @Test
    public void moneyAndCooldownProgress() {
        // The int overload turns money units into yuan: 15000 / 10000 = 1.5.
        assertEquals(1.5, MathUtils.INSTANCE.division(15000), 0);
        // The long overload takes the cooldown seconds left and returns the percent done out of
        // 7200. 7200 left gives 0, 3600 gives 50 and 0 gives 100. The L suffix is what picks this
        // overload.
        assertEquals(0, MathUtils.INSTANCE.division(7200L));
        assertEquals(50, MathUtils.INSTANCE.division(3600L));
        assertEquals(100, MathUtils.INSTANCE.division(0L));
    }

    @Test
    public void numericOpenIdMeansVisitor() {
        assertTrue(UUID.INSTANCE.isInteger("1024"));
        // A WeChat openId is not numeric, and null counts as not numeric rather than throwing.
        assertFalse(UUID.INSTANCE.isInteger("wx_code1"));
        assertFalse(UUID.INSTANCE.isInteger(null));
    }

    @Test
    public void errorsGetAMessageByKind() {
        // handleException returns the message and stores the code on a shared singleton, so each
        // code is read right after its own call.
        String network = ExceptionHandle.INSTANCE.handleException(new SocketTimeoutException());
        assertEquals(ErrorStatus.NETWORK_ERROR, ExceptionHandle.INSTANCE.getErrorCode());
        String parse = ExceptionHandle.INSTANCE.handleException(new JsonParseException("x"));
        assertEquals(ErrorStatus.SERVER_ERROR, ExceptionHandle.INSTANCE.getErrorCode());
        assertNotEquals(network, parse);
        // Any other exception falls to UNKNOWN_ERROR.
        ExceptionHandle.INSTANCE.handleException(new IllegalStateException());
        assertEquals(ErrorStatus.UNKNOWN_ERROR, ExceptionHandle.INSTANCE.getErrorCode());
    }

    @Test
    public void failedRequestIsRetriedTwiceThenFails() {
        AtomicInteger calls = new AtomicInteger();
        // defer runs the lambda again on each resubscription, so calls counts attempts: the first
        // one plus 2 retries make 3.
        Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.error(new SocketTimeoutException());
        }).retryWhen(new RetryWithDelay(2, 1)).test().awaitDone(5, TimeUnit.SECONDS).assertError(SocketTimeoutException.class);
        assertEquals(3, calls.get());
    }

    @Test
    public void secondClickWithinHalfASecondIsIgnored() {
        // The first call only records a click time. Its result is ignored because an earlier click
        // may still be within the window.
        ButtonUtils.INSTANCE.isFastDoubleClick();
        assertTrue(ButtonUtils.INSTANCE.isFastDoubleClick());
    }
}
