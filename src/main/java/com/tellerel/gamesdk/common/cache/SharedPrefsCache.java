/*
 * Wraps one SharedPreferences file behind static accessors. The constructor sets the static
 * converter and the instance mode, and init opens the file and stores it in the static prefs
 * field, which every accessor shares; until some instance has called init, reads return their
 * default and writes do nothing. Writes go through apply, so they are visible to readers at once
 * and written to disk in the background. Objects are kept as JSON strings made by JsonConverter.
 */
package com.tellerel.gamesdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellerel.gamesdk.common.utils_base.lib.json.impl.JsonConverter;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("PointlessBooleanExpression")
public class SharedPrefsCache {

    /**
     * Never empty as set here, so the package-name fallback in init applies only if this field is
     * changed.
     */
    private String prefsName = "SDK.SpCache";

    /**
     * Static, so the last init on any instance decides which file all callers use.
     */
    private static SharedPreferences prefs;

    private Context context;
    private static JsonConverter jsonUtil;
    /**
     * -1 marks that no mode was chosen and is not a Context mode; init maps it to MODE_PRIVATE.
     */
    private static int defaultMode = -1;
    private int mode;

    public SharedPrefsCache(Context context) {
        this.context = context;
        // Each construction replaces the static converter shared by putObject and getObject.
        jsonUtil = new JsonConverter();
        mode = defaultMode;
    }

    @SuppressWarnings("UnusedReturnValue")
    private SharedPrefsCache setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void init() {
        // Without a context, prefs keeps its earlier value, null if no init has succeeded.
        if (null == context) {
            return;
        }
        prefsName = prefsName.isEmpty() ? context.getPackageName() : prefsName;
        // Only MODE_PRIVATE, MODE_WORLD_READABLE and MODE_WORLD_WRITEABLE pass through; for
        // example -1 becomes MODE_PRIVATE, and 4 is also replaced with MODE_PRIVATE.
        mode = mode == defaultMode ? Context.MODE_PRIVATE :
                (mode == Context.MODE_PRIVATE || mode == Context.MODE_WORLD_READABLE ||
                        mode == Context.MODE_WORLD_WRITEABLE) ? mode :
                        Context.MODE_PRIVATE;
        prefs = context.getSharedPreferences(prefsName, mode);
    }

    public static void putString(String key, String value) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply returns at once and, unlike commit, reports no write failure.
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    public static void putStringSet(String key, Set<String> values) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        // Under the SharedPreferences contract the returned set must not be modified by the
        // caller.
        return prefs.getStringSet(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getInt(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloat(String key, float defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getFloat(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getLong(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putObject(String key, Object obj) {
        if (null == jsonUtil) {
            return;
        }
        // A null object is ignored, leaving any stored value in place; a null prefs is handled
        // inside putString.
        if (null == obj) {
            return;
        }
        String value = jsonUtil.toJson(obj);
        putString(key, value);
    }

    public static <T> T getObject(String key, Class<T> cls) {
        if (null == prefs) {
            return null;
        }
        if (null == jsonUtil) {
            return null;
        }
        // A missing key yields an empty string, which is passed to fromJson as it is.
        String value = getString(key);
        return jsonUtil.fromJson(value, cls);
    }

    public static void remove(String key) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    @SuppressWarnings("unused")
    public static void clear() {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the current file.
        editor.clear();
        editor.apply();
    }

    @SuppressWarnings("unused")
    private static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (null == prefs) {
            return;
        }
        // SharedPreferences keeps only a weak reference to the listener, so the caller must hold
        // it to keep receiving changes.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @SuppressWarnings("unused")
    private static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (null == prefs) {
            return;
        }
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // String
    public static String getString(String key) {
        return getString(key, "");
    }

    // StringSet
    public static Set<String> getStringSet(String key) {
        // A new empty set is made as the default on each call.
        return getStringSet(key, new HashSet<String>());
    }

    // Int
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    // Float
    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    // Long
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    // Boolean
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

}
