/*
 * Finds the distribution channel marker in the installed APK by scanning its zip entries for a
 * name prefix. The first match becomes a ChannelInfo.
 */
package com.tellerel.gamesdk.common.utils_base.lib.channel;

import android.content.Context;

import com.tellerel.gamesdk.common.utils_base.lib.channel.model.ChannelInfo;
import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static final String PREFIX = "META-INF/channel_";

    /**
     * Packaging marks the channel with an empty APK entry META-INF/channel_&lt;channel&gt;. Returns
     * null when the installed APK has no such entry or cannot be read.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        // With no source path there is nothing to scan, so it returns null before opening
        // anything.
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null)
            return null;
        // try-with-resources closes the zip on every path. An IOException is logged, and the
        // method then returns null.
        try (ZipFile zipFile = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Zip order decides, and the first matching entry wins, e.g.
                // "META-INF/channel_abc" gives the channel "abc".
                if (name.startsWith(PREFIX))
                    return new ChannelInfo(name.substring(PREFIX.length()));
            }
        } catch (IOException e) {
            LogUtil.warn(e.toString());
        }
        return null;
    }
}
