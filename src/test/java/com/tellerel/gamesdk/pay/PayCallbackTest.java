/*
 * Tests PayCallback's two outcomes. The test-pay dialog returns a PurchaseResult from one button
 * and an error string from the other. A pay order sent to the server returns its order id on
 * success, and a "code message" string on refusal, on an unreadable body or on a transport
 * failure.
 */
package com.tellerel.gamesdk.pay;

import static com.tellerel.gamesdk.SdkTestSupport.GAME_KEY;
import static com.tellerel.gamesdk.SdkTestSupport.PAY_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.tellerel.gamesdk.SdkTestSupport;
import com.tellerel.gamesdk.SdkTestSupport.Recorder;
import com.tellerel.gamesdk.bean.PurchaseResult;
import com.tellerel.gamesdk.common.cache.MemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayCallbackTest {

    /**
     * Each call shows a new dialog, so getLatestAlertDialog is the one just opened; the helper
     * then blocks until the recorder receives that button's result.
     */
    private Object press(Activity activity, int button) throws InterruptedException {
        Recorder recorder = new Recorder();
        new PayCallback().showTestPay(activity, recorder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        return recorder.await();
    }

    @Test
    public void testPayDialogButtons() throws Exception {
        Activity activity = SdkTestSupport.startGame(GAME_KEY, PAY_KEY, SdkTestSupport.serverUrl());
        // The positive button yields a PurchaseResult with status 2, and the negative button
        // yields the string "1001 pay fail".
        assertEquals(2, ((PurchaseResult) press(activity, AlertDialog.BUTTON_POSITIVE)).getStatus());
        assertEquals("1001 pay fail", press(activity, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void payOrderReturnsServerOrderId() throws Exception {
        SdkTestSupport.startGame(GAME_KEY, PAY_KEY, SdkTestSupport.serverUrl());
        Recorder recorder = new Recorder();
        new PayCallback().pay("gem_60", "600", recorder);
        // The order id must be 36 characters of lower-case hex digits and hyphens, which is the
        // shape of a UUID.
        assertTrue(((String) recorder.await()).matches("[0-9a-f-]{36}"));
    }

    @Test
    public void payOrderReportsRefusalBadBodyAndTransport() throws Exception {
        SdkTestSupport.startGame(GAME_KEY, "wrong-pay-key", SdkTestSupport.serverUrl());
        Recorder refused = new Recorder();
        new PayCallback().pay("gem_60", "600", refused);
        // Unlike a refused config request, a refused pay passes on only the server's message after
        // 1004: "1004 bad sign".
        assertEquals("1004 bad sign", refused.await());

        Recorder badBody = new Recorder();
        new PayNetCallback(new PayCallback(), badBody).onSuccess("not json");
        // Only the 1206 prefix is fixed; the parse error text after it is not checked.
        assertTrue(((String) badBody.result).startsWith("1206 "));

        MemoryCache.getInstance().putValue("sdk_url", SdkTestSupport.closedUrl());
        Recorder down = new Recorder();
        new PayCallback().pay("gem_60", "600", down);
        // A transport failure on pay is reported as -1 followed by the exception, not as the 1202
        // that config uses.
        assertTrue(((String) down.await()).startsWith("-1 java.net.ConnectException"));
    }
}
