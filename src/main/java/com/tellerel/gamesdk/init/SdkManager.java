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

/**
 * Process-wide singleton for SDK setup, game initialisation and the config request.
 */
public class SdkManager {
    private static boolean initialized = false;
    /**
     * Must stay volatile for the double-checked locking in getInstance. Otherwise another thread
     * could see a partly built object.
     */
    private static volatile SdkManager instance;
    final String tag = getClass().getSimpleName();

    private SdkManager() {
    }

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

    /**
     * Also mirrors the flag into MemoryCache under "is_init", so code reading the cache sees the
     * same state.
     */
    public void setInitialized(boolean paramBoolean) {
        initialized = paramBoolean;
        MemoryCache.getInstance().putValue("is_init", Boolean.valueOf(initialized));
    }

    /**
     * Must run before initGame and requestConfig. Both reach MemoryCache through getInstance(),
     * and it is only created here.
     */
    public void initSdk(Application paramApplication, Context paramContext, boolean paramBoolean) {
        AppHolder.init(paramApplication);
        LogUtil.setDebug(paramBoolean);
        ProjectConfigParser.getInstance(paramContext).parse();
        MemoryCache.getOrCreate(paramApplication);
        ChannelConfigParser.getInstance(paramContext).parse();
        SharedPrefsCache localSharedPrefsCache = new SharedPrefsCache(paramContext);
        localSharedPrefsCache.init();
        PluginConfigParser.getInstance(paramContext).parse();
    }

    /**
     * Stores the three game values, then posts the result to the UI thread. The callback therefore
     * runs later on that thread, not inside this call.
     */
    public void initGame(Activity paramActivity, String paramString1, String paramString2, String paramString3, ResultCallback paramCallback) {
        Log.e(this.tag, "init: ");
        MemoryCache.getInstance().putValue("game_id", paramString1);
        MemoryCache.getInstance().putValue("game_key", paramString2);
        MemoryCache.getInstance().putValue("game_pay", paramString3);
        AssetInfoCache.getInstance(paramActivity.getApplication());
        SessionManager.start();
        notifyInitOnUiThread(paramActivity, paramCallback);
    }

    private void prepareActivity(Activity paramActivity) {
    }

    /**
     * Requires game_id and game_key from initGame and sdk_url in MemoryCache. If any lookup
     * returns null, toString() throws NullPointerException.
     */
    public void requestConfig(String paramString, NetCallback paramCallback) {
        HashMap localHashMap = new HashMap();
        String str1 = DataUtil.getTimestamp();
        String str2 = MemoryCache.getInstance().getValue("game_id").toString();
        String str3 = MemoryCache.getInstance().getValue("game_key").toString();
        localHashMap.put("appid", str2);
        localHashMap.put("author", paramString);
        // game_key is never sent itself; it only enters the hash. The parts are joined with no
        // separator, e.g. appid 12, author "u", time 99 and key "k" hash "12u99k".
        localHashMap.put("time", str1);
        // signature over app id, author, time and game key
        localHashMap.put("sign", DataUtil.hash(str2 + paramString + str1 + str3));
        // The response goes through ConfigCallback, which caches the channel values before the
        // caller's callback runs.
        new HttpRequest.Builder()
                .url(MemoryCache.getInstance().getValue("sdk_url").toString()
                + ApiUrls.CONFIG).method("GET").callback(new ConfigCallback(this, paramCallback)).params(localHashMap).build().execute();
    }

    private void notifyInitOnUiThread(Activity paramActivity, ResultCallback paramCallback) {
        paramActivity.runOnUiThread(new InitCallbackRunner(this, paramCallback));
    }
}
