/*
 * Drives the SDK end to end as a game would: initialization, the config request, server login,
 * server pay, then the test login and test pay dialogs, printing each outcome. Every job gets its
 * own Printer, and await() pumps the main looper until that Printer has been called. The jobs
 * therefore run strictly one after another.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.tellerel.gamesdk.account.LoginManager;
import com.tellerel.gamesdk.bean.ConfigInfo;
import com.tellerel.gamesdk.bean.PurchaseResult;
import com.tellerel.gamesdk.common.utils_base.listener.SdkCallback;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.init.SdkManager;
import com.tellerel.gamesdk.pay.PayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A game's part, with Robolectric as its Android host: it calls each job of the SDK as a game does
 * and prints what comes back. The SDK server is the one at sdk_url in LFHYSDKInfo.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().initSdk(app, app, false);
        // initGame takes the activity, game id and both keys. Config, login and pay below read
        // what it stored, so it has to come first.
        SdkManager.getInstance().initGame(activity, "1001", "game-key", "pay-key",
                result -> System.out.println("initGame: initialized=" + SdkManager.getInstance().isInitialized()));
        // Printer implements both callback types, so one class serves requestConfig as well as the
        // login and pay jobs.
        Printer config = new Printer("requestConfig");
        SdkManager.getInstance().requestConfig("example", config);
        config.await();
        Printer login = new Printer("login");
        LoginManager.getInstance().login("token-from-game-login", login);
        login.await();
        Printer pay = new Printer("pay");
        // The amount is a string and goes into the sign text unchanged, e.g. "600" stays "600".
        new PayCallback().pay("gem_60", "600", pay);
        pay.await();
        Printer testLogin = new Printer("test login");
        LoginManager.getInstance().showTestLogin(activity, testLogin);
        // The click must follow showTestLogin directly, because getLatestAlertDialog returns the
        // last shown dialog. The positive button takes the success path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        testLogin.await();
        Printer testPay = new Printer("test pay");
        new PayCallback().showTestPay(activity, testPay);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        testPay.await();
    }

    /** Prints one job's result. */
    static class Printer implements NetCallback, SdkCallback {
        final String job;
        /**
         * volatile so the read in the await loop sees the write made when the callback runs.
         */
        volatile boolean done;

        Printer(String job) {
            this.job = job;
        }

        @Override
        public void onSuccess(Object result) {
            // Config and purchase results are flattened to readable fields. Anything else prints
            // through its toString, e.g. an AccountBean.
            if (result instanceof ConfigInfo) {
                ConfigInfo info = (ConfigInfo) result;
                result = "appid=" + info.getAppid() + " login_key=" + info.getLogin_key() + " pay_key="
                        + info.getPay_key() + " is_login=" + info.getIs_login() + " is_pay=" + info.getIs_pay();
            } else if (result instanceof PurchaseResult) {
                result = "status=" + ((PurchaseResult) result).getStatus();
            }
            System.out.println(job + ": " + result);
            // Set after printing, so await returns only once the line is out.
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            System.out.println(job + " failed: " + code + " " + msg);
            done = true;
        }

        void await() throws InterruptedException {
            // Up to 1000 rounds of 10 ms, about ten seconds. On timeout it returns without error
            // and the next job starts anyway.
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(10);
                // Idling runs the callbacks HttpRequest posted to the main looper; without it done
                // would never be set.
                ShadowLooper.idleMainLooper();
            }
        }
    }
}
