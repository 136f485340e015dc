/*
 * Constant key names shared by the readers of channel settings, so every lookup uses the same
 * spelling.
 */
package com.tellerel.gamesdk.common.data.config;

/**
 * Key names of the channel config, as MemoryCache reads them.
 */
public class Config {
    public static final String PLATFORM = "platform";
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String AGENT_ID = "agent_id";
    public static final String SUB_CHANNEL_ID = "sub_channel_id";
    public static final String EXTRA_INFO = "extra_info";
}
