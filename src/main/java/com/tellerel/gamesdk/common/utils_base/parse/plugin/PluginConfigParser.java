/*
 * Singleton parser for plugin_config.json that hands each parse result to AssetInfoCache, keyed by
 * the file name.
 */
package com.tellerel.gamesdk.common.utils_base.parse.plugin;

import android.content.Context;

import com.tellerel.gamesdk.common.cache.AssetInfoCache;
import com.tellerel.gamesdk.common.utils_base.parse.ConfigParser;

/**
 * The plugin config. Its keys go to AssetInfoCache, and so to MemoryCache, which must exist.
 */
public class PluginConfigParser extends ConfigParser {
    private static PluginConfigParser instance;

    private PluginConfigParser(Context context) {
        super(context, "plugin_config.json");
    }

    /**
     * Only the context from the first call is used for every later asset read.
     */
    public static synchronized PluginConfigParser getInstance(Context context) {
        if (instance == null)
            instance = new PluginConfigParser(context);
        return instance;
    }

    @Override
    public void parse() {
        super.parse();
        // Storing follows the base parse, so even a failed read pushes its empty map to the cache.
        AssetInfoCache.getInstance(context).storeConfig(fileName, config);
    }
}
