/*
 * Runs the player's login in two ways: a test dialog, or a signed POST to the server's login path.
 * Either way the result goes to the stored listener through helper callbacks built around this
 * manager. login builds its params from MemoryCache's game id and game key, signs them and sends
 * them with HttpRequest. LoginNetCallback and LoginResponseCallback then receive the response on
 * the main thread.
 */
package com.tellerel.gamesdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.tellerel.gamesdk.bean.AccountBean;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.utils_base.listener.SdkCallback;
import com.tellerel.gamesdk.common.utils_base.net.HttpRequest;
import com.tellerel.gamesdk.common.utils_base.net.api.ApiUrls;
import com.tellerel.gamesdk.common.utils_base.tools.DataUtil;

import java.util.HashMap;

/**
 * Process-wide singleton for the player's login: the test dialog and the server login. Both report
 * to the listener of the latest call.
 */
public class LoginManager {
    /**
     * Double-checked locking: volatile makes the fully built instance visible to a thread that
     * skips the synchronized block.
     */
    private static volatile LoginManager instance;
    SdkCallback listener;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the test login dialog: one button logs in a fixed test account, the other fails.
     */
    public void showTestLogin(Activity activity, SdkCallback callback) {
        // Set before the dialog exists, so a button press always finds this call's listener.
        this.listener = callback;
        new AlertDialog.Builder(activity)
                .setTitle("测试登录")
                .setPositiveButton("登录", new MockLoginListener(this))
                .setNegativeButton("失败", new LoginFailListener(this))
                .show();
    }

    /**
     * Sends the token of the game's login to the SDK server, signed like requestConfig. Needs
     * initGame first.
     */
    public void login(String token, SdkCallback callback) {
        this.listener = callback;
        HashMap<String, String> params = new HashMap<>();
        String time = DataUtil.getTimestamp();
        String appId = MemoryCache.getInstance().getGameId();
        params.put("appid", appId);
        params.put("token", token);
        params.put("time", time);
        // The sign is the MD5 of appid, token, time and game key joined with no separator, e.g.
        // "1001" + "tok" + "1234" + "game-key". A wrong game key makes the server refuse the
        // request, which the listener sees as code 1001.
        params.put("sign", DataUtil.hash(appId + token + time + MemoryCache.getInstance().getGameKey()));
        // The URL is MemoryCache's sdk_url plus /sdk/login. The request runs on its own thread,
        // and the response comes back on the main thread.
        new HttpRequest.Builder()
                .url(MemoryCache.getInstance().getValue("sdk_url") + ApiUrls.LOGIN).method("POST")
                .callback(new LoginNetCallback(this, new LoginResponseCallback(this, new AccountBean())))
                .params(params).build().execute();
    }
}
