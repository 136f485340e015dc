/*
 * Holds one channel name, fixed at construction, as ChannelUtil cuts it from the entry name.
 */
package com.tellerel.gamesdk.common.utils_base.lib.channel.model;

/**
 * The distribution channel that packaging wrote into the APK.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
