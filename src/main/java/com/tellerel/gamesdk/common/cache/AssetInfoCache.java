/*
 * Reads a JSON asset file of top-level key/value pairs once, when the singleton is built, and
 * copies every pair into the static sharedValues map and then into MemoryCache. readAsset keeps
 * each file's raw text in contentCache, so a file is opened at most once per instance. Because
 * storeConfig calls MemoryCache.getInstance for each key, MemoryCache.getOrCreate must run before
 * the first getInstance here whenever the asset holds any key, or that call throws.
 */
package com.tellerel.gamesdk.common.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;
import com.tellerel.gamesdk.common.utils_base.tools.MapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetInfoCache {

    private static AssetInfoCache INSTANCE;

    private static String FILE_NAME = "LFHYSDKInfo.json";

    private Context context;
    /**
     * Static and merged by putAll, so a later storeConfig overwrites earlier values under the same
     * key rather than replacing the whole map.
     */
    private static HashMap<String, Object> sharedValues = new HashMap<>();
    private ConcurrentHashMap<String, String> contentCache = new ConcurrentHashMap<>();/** Asset文件缓存*/

    private AssetInfoCache(Context context) {
        this.context = context;
        storeConfig(FILE_NAME, loadConfig(FILE_NAME));
    }

    /**
     * Only the application context is kept, so the singleton holds no Activity; later calls ignore
     * their argument.
     */
    public static AssetInfoCache getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AssetInfoCache.class) {
                if (INSTANCE == null)
                    INSTANCE = new AssetInfoCache(context.getApplicationContext());
            }
        }
        return INSTANCE;
    }

    public void storeConfig(String fileName, HashMap<String, String> data) {
        LogUtil.info(fileName + "=" + data);
        if (data != null) {
            AssetInfoCache.sharedValues.putAll(data);
            for (String key : data.keySet()) {
                // Each value is read back through getConfigValue from the merged static map, not
                // from data; MemoryCache.putValue drops nulls.
                MemoryCache.getInstance().putValue(key, getConfigValue(key));
            }
        }
    }

    private HashMap<String, String> loadConfig(String fileName) {
        HashMap<String, String> data = new HashMap<>();
        String content = readAsset(fileName);
        LogUtil.debug(fileName + " = " + content);
        // readAsset returns an empty string, never null, for a missing or unreadable file, which
        // skips parsing and yields an empty map.
        if (!content.equals("")) {
            try {
                JSONObject json = new JSONObject(content);
                Iterator<?> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // Android's getString turns numbers and booleans into text and nested objects
                    // into JSON text; a malformed file is logged and the map keeps what was filled
                    // so far.
                    data.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                LogUtil.error(e.toString());
            }
        }
        return data;
    }

    // a file that cannot be read is cached as an empty string
    private synchronized String readAsset(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return "";

        // readAsset is synchronized so this check and the read form one step, and two threads
        // never open the same file twice.
        String cache = contentCache.get(fileName);
        if (cache != null)
            return cache;

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byte[] bytes = new byte[1024];
            int len = inputStream.read(bytes);
            outputStream = new ByteArrayOutputStream(1024);
            while (len > 0) {
                outputStream.write(bytes, 0, len);
                len = inputStream.read(bytes);
            }
            String impl = outputStream.toString();
            contentCache.put(fileName, impl);
            return impl;
        } catch (IOException e) {
            LogUtil.warn(e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {

                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {

                }
            }

        }
        contentCache.put(fileName, "");
        return "";
    }

    public String getConfigValue(String key) {
        return MapUtil.getString(sharedValues, key);
    }

}
