/*
 * Singleton entry point that sets up the SDK and fetches its remote config. initSdk sets up the
 * application holder, logging and config parsers, and it creates the MemoryCache through
 * getOrCreate. initGame and requestConfig later read and write that cache through getInstance.
 * initGame stores the game credentials, starts the session and posts the initialized flag change
 * to the UI thread. requestConfig signs a GET request built from those stored credentials.
 */
package com.tellerel.gamesdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tellerel.gamesdk.common.cache.AssetInfoCache;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.cache.SharedPrefsCache;
import com.tellerel.gamesdk.common.data.session.SessionManager;
import com.tellerel.gamesdk.common.utils_base.app.AppHolder;
import com.tellerel.gamesdk.common.utils_base.callback.ResultCallback;
import com.tellerel.gamesdk.common.utils_base.net.HttpRequest;
import com.tellerel.gamesdk.common.utils_base.net.api.ApiUrls;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.common.utils_base.parse.channel.ChannelConfigParser;
import com.tellerel.gamesdk.common.utils_base.parse.plugin.PluginConfigParser;
import com.tellerel.gamesdk.common.utils_base.parse.project.ProjectConfigParser;
import com.tellerel.gamesdk.common.utils_base.tools.DataUtil;
import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;

import java.util.HashMap;

public class SdkManager {
    /**
     * Static, so the value is shared by the whole process; setInitialized also copies it into
     * MemoryCache under is_init.
     */
    private static boolean initialized = false;
    private static volatile SdkManager instance;
    final String tag = getClass().getSimpleName();

    private SdkManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the first check, made without the lock, see
     * a fully built instance, and the lock ensures only one instance is created.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean value) {
        initialized = value;
        MemoryCache.getInstance().putValue("is_init", initialized);
    }

    public void initSdk(Application application, Context context, boolean debug) {
        AppHolder.init(application);
        LogUtil.setDebug(debug);
        ProjectConfigParser.getInstance(context).parse();
        // Creates the MemoryCache that initGame and requestConfig later reach through getInstance.
        MemoryCache.getOrCreate(application);
        ChannelConfigParser.getInstance(context).parse();
        new SharedPrefsCache(context).init();
        PluginConfigParser.getInstance(context).parse();
    }

    public void initGame(Activity activity, String gameId, String gameKey, String payKey, ResultCallback callback) {
        Log.e(this.tag, "init: ");
        MemoryCache.getInstance().putValue("game_id", gameId);
        MemoryCache.getInstance().putValue("game_key", gameKey);
        MemoryCache.getInstance().putValue("game_pay", payKey);
        AssetInfoCache.getInstance(activity.getApplication());
        SessionManager.start();
        // The flag is set only when the UI thread runs the posted runnable, so isInitialized can
        // still return false right after initGame returns.
        notifyInitOnUiThread(activity, callback);
    }

    private void prepareActivity(Activity activity) {
    }

    public void requestConfig(String author, NetCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String time = DataUtil.getTimestamp();
        // Uses the game_id and game_key that initGame stored; the base URL comes from sdk_url in
        // the same cache.
        String appId = MemoryCache.getInstance().getValue("game_id").toString();
        String gameKey = MemoryCache.getInstance().getValue("game_key").toString();
        params.put("appid", appId);
        params.put("author", author);
        params.put("time", time);
        // signature over app id, author, time and game key
        params.put("sign", DataUtil.hash(appId + author + time + gameKey));
        // The response goes through ConfigCallback, which caches the channel keys before it calls
        // the given callback.
        new HttpRequest.Builder()
                .url(MemoryCache.getInstance().getValue("sdk_url").toString()
                + ApiUrls.CONFIG).method("GET").callback(new ConfigCallback(this, callback)).params(params).build().execute();
    }

    private void notifyInitOnUiThread(Activity activity, ResultCallback callback) {
        activity.runOnUiThread(new InitCallbackRunner(this, callback));
    }
}
