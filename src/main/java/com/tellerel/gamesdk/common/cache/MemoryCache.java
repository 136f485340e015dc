/*
 * Holds the Application and a process-wide map of SDK settings, filled by AssetInfoCache and read
 * through the typed getters. getOrCreate must run once with the Application before any getInstance
 * call, which otherwise throws a RuntimeException. The typed getters cast the stored Object to
 * String, so a non-String value under one of those keys throws ClassCastException.
 */
package com.tellerel.gamesdk.common.cache;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tellerel.gamesdk.common.data.config.Config;
import com.tellerel.gamesdk.common.utils_base.lib.channel.ChannelUtil;
import com.tellerel.gamesdk.common.utils_base.lib.channel.model.ChannelInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class MemoryCache {

    private static final String TAG = "BaseCache";

    /**
     * volatile so the double-checked locking in getOrCreate publishes a fully built instance.
     */
    private static volatile MemoryCache INSTANCE;
    private Application application;

    private ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    private ReentrantLock lock = new ReentrantLock();

    private MemoryCache(Application context) {
        this.application = context;
    }

    public static MemoryCache getInstance() {
        if (INSTANCE == null)
            throw new RuntimeException("get(Context) never called");
        return INSTANCE;
    }

    /**
     * Only the first call stores its argument; later calls return the existing instance unchanged.
     */
    public static MemoryCache getOrCreate(Application context) {
        if (INSTANCE == null) {
            synchronized (MemoryCache.class) {
                if (INSTANCE == null)
                    INSTANCE = new MemoryCache(context);
            }
        }
        return INSTANCE;
    }

    public void putValue(String name, Object value) {
        // Null values are skipped since ConcurrentHashMap rejects them, so a null never clears an
        // existing entry.
        if (value != null) {
            lock.lock();
            cache.put(name, value);
            lock.unlock();
        }
    }

    public Object getValue(String name) {
        lock.lock();
        Object impl = cache.get(name);
        lock.unlock();
        return impl;
    }

    // falls back to channel "1" when no channel info is found
    public String getChannel() {
        // Needs the non-null Application given to getOrCreate.
        ChannelInfo channelInfo = ChannelUtil.getChannelInfo(getContext().getApplicationContext());
        if (channelInfo == null)return "1";
        return channelInfo.getChannel();
    }

//    ---------------------  config ----------------------

    public Context getContext() {
        return application;
    }

    public String getGameId() {
        // Returns null when the key was never stored.
        return (String) getValue("game_id");
    }

    public String getGameName() {
        return (String) getValue("game_name");
    }

    public String getGameKey() {
        return (String) getValue("game_key");
    }

    public String getPlatform() {
        // Falls back to "1" when the stored value is null or empty.
        return TextUtils.isEmpty((String) getValue(Config.PLATFORM)) ? "1" : (String) getValue(Config.PLATFORM);
    }

    public String getAppId() {
        return (String) getValue(Config.APP_ID);
    }

    public String getAppKey() {
        return (String) getValue(Config.APP_KEY);
    }

    public String getAgentId() {
        return (String) getValue(Config.AGENT_ID);
    }

    public String getSubChannelId() {
        return (String) getValue(Config.SUB_CHANNEL_ID);
    }

    public String getExtraInfo() {
        return (String) getValue(Config.EXTRA_INFO);
    }

}
