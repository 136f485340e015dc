/*
 * Checks LoginManager against the local SDK server. It covers the test dialog's two buttons, a
 * signed server login, and the failures for a wrong key, an unparsable body and an unreachable
 * server. Each test starts the game afresh through SdkTestSupport and waits on a Recorder.
 */
package com.tellerel.gamesdk.account;

import static com.tellerel.gamesdk.SdkTestSupport.GAME_KEY;
import static com.tellerel.gamesdk.SdkTestSupport.PAY_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.tellerel.gamesdk.SdkTestSupport;
import com.tellerel.gamesdk.SdkTestSupport.Recorder;
import com.tellerel.gamesdk.bean.AccountBean;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.utils_base.tools.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * Clicks a button on the latest dialog, so it relies on showTestLogin having just shown one.
     */
    private Object press(Activity activity, int button) throws InterruptedException {
        Recorder recorder = new Recorder();
        LoginManager.getInstance().showTestLogin(activity, recorder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        return recorder.await();
    }

    @Test
    public void testLoginDialogButtons() throws Exception {
        Activity activity = SdkTestSupport.startGame(GAME_KEY, PAY_KEY, SdkTestSupport.serverUrl());
        AccountBean account = (AccountBean) press(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("userID-123", account.getUserID());
        assertTrue(account.isLoginState());
        // The fail button reports code 1001 with "login fail". The shared LoginManager now holds
        // the second recorder as listener.
        assertEquals("1001 login fail", press(activity, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void serverLoginFillsAccountFromServerUser() throws Exception {
        SdkTestSupport.startGame(GAME_KEY, PAY_KEY, SdkTestSupport.serverUrl());
        Recorder recorder = new Recorder();
        LoginManager.getInstance().login("player-token", recorder);
        AccountBean account = (AccountBean) recorder.await();
        // The expected user is derived from the token's MD5: the uid is its first 12 hex digits,
        // and the name uses the first 6 of those.
        String uid = DataUtil.hash("player-token").substring(0, 12);
        assertEquals(uid, account.getUserID());
        assertEquals("player-" + uid.substring(0, 6), account.getUserName());
        // Only the length is checked: 32, as an MD5 hex string has.
        assertEquals(32, account.getUserToken().length());
        assertEquals("pi-" + uid, account.getPi());
        assertEquals("id-" + uid, account.getIdcard());
    }

    @Test
    public void serverLoginReportsRefusalBadBodyAndTransport() throws Exception {
        // A wrong game key makes the sign differ from the server's, which answers with a failure
        // that arrives as code 1001.
        SdkTestSupport.startGame("wrong-key", PAY_KEY, SdkTestSupport.serverUrl());
        Recorder refused = new Recorder();
        LoginManager.getInstance().login("player-token", refused);
        assertEquals("1001 参数错误", refused.await());

        Recorder badBody = new Recorder();
        // Calls the network callback directly with a non-JSON body, bypassing the network. result
        // is read without await because onSuccess runs synchronously here.
        new LoginNetCallback(LoginManager.getInstance(), badBody).onSuccess("<html>");
        assertEquals("1206 解析错误", badBody.result);

        // A closed port makes HttpRequest fail with -1, which the login listener receives as code
        // 1001.
        MemoryCache.getInstance().putValue("sdk_url", SdkTestSupport.closedUrl());
        Recorder down = new Recorder();
        LoginManager.getInstance().login("player-token", down);
        assertEquals("1001 访问失败", down.await());
    }
}
