/*
 * Singleton parser for the channel_config.json asset that forwards what it reads to AssetInfoCache
 * under that file name.
 */
package com.tellerel.gamesdk.common.utils_base.parse.channel;

import android.content.Context;

import com.tellerel.gamesdk.common.cache.AssetInfoCache;
import com.tellerel.gamesdk.common.utils_base.parse.ConfigParser;

/**
 * The channel config. Its keys go to AssetInfoCache, and so to MemoryCache, which must exist.
 */
public class ChannelConfigParser extends ConfigParser {
    private static ChannelConfigParser instance;

    private ChannelConfigParser(Context context) {
        super(context, "channel_config.json");
    }

    /**
     * The first caller's context is kept, and later contexts are ignored.
     */
    public static synchronized ChannelConfigParser getInstance(Context context) {
        if (instance == null)
            instance = new ChannelConfigParser(context);
        return instance;
    }

    @Override
    public void parse() {
        super.parse();
        // Runs after super.parse(), so the cache gets the freshly swapped map. A missing asset
        // still stores an empty map.
        AssetInfoCache.getInstance(context).storeConfig(fileName, config);
    }
}
