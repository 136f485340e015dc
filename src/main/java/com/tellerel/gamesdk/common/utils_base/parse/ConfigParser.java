/*
 * Loads a named asset, parses it as one JSON object and keeps each top-level value as a string in
 * config. parse() fills a fresh map and swaps it in at the end. Subclasses call super.parse()
 * before handing config on.
 */
package com.tellerel.gamesdk.common.utils_base.parse;

import android.content.Context;

import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads one JSON asset into a map of its top-level keys. A missing or broken asset leaves the
 * config empty.
 */
public class ConfigParser {
    protected final Context context;
    protected final String fileName;
    protected HashMap<String, String> config = new HashMap<>();

    protected ConfigParser(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public void parse() {
        // A new map each time, so keys from an earlier parse never linger.
        HashMap<String, String> data = new HashMap<>();
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            for (int len; (len = inputStream.read(bytes)) > 0; )
                outputStream.write(bytes, 0, len);
            JSONObject json = new JSONObject(outputStream.toString("UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-string values become text, e.g. 5 gives "5" and true gives "true".
                data.put(key, json.getString(key));
            }
        } catch (IOException | JSONException e) {
            LogUtil.warn(fileName + ": " + e);
        }
        // Assigned even after an error, so a failed parse replaces the earlier config with
        // whatever was read before the failure, often nothing.
        config = data;
    }
}
