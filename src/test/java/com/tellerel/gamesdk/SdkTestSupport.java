/*
 * Gives the Robolectric tests a fresh SDK for each test, a local SDK server and a callback
 * recorder. reset() uses reflection to clear static singletons and caches. startGame() runs
 * initSdk and initGame as a game does, then redirects sdk_url. serverUrl() launches
 * stubs/SdkServer.java once per JVM. Recorder captures one callback, and its await() pumps the
 * main looper so that HttpRequest's posted results can arrive.
 */
package com.tellerel.gamesdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.tellerel.gamesdk.common.cache.AssetInfoCache;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.cache.SharedPrefsCache;
import com.tellerel.gamesdk.common.utils_base.listener.SdkCallback;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.init.SdkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;

/**
 * Starts the SDK as a game does, against the stand-in server of stubs/, and records callbacks.
 */
public final class SdkTestSupport {
    /**
     * The server process starts with these same values, so requests signed with GAME_KEY and
     * PAY_KEY pass and other keys are refused.
     */
    public static final String GAME_ID = "1001";
    public static final String GAME_KEY = "game-key";
    public static final String PAY_KEY = "pay-key";
    /**
     * Cached for the whole JVM, so only one server process starts.
     */
    private static String serverUrl;

    /** Clears the SDK's process-wide state, as in a new process. */
    public static void reset() throws Exception {
        set(MemoryCache.class, "INSTANCE", null);
        set(AssetInfoCache.class, "INSTANCE", null);
        set(SharedPrefsCache.class, "prefs", null);
        set(SharedPrefsCache.class, "jsonUtil", null);
        set(SdkManager.class, "initialized", false);
        // sharedValues is emptied in place rather than set to null.
        Field shared = AssetInfoCache.class.getDeclaredField("sharedValues");
        shared.setAccessible(true);
        ((Map<?, ?>) shared.get(null)).clear();
    }

    /**
     * Writes a static field by name, even a private one. A renamed field throws
     * NoSuchFieldException instead of being silently skipped.
     */
    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** initSdk and initGame with the given game key, then points sdk_url at url. */
    public static Activity startGame(String gameKey, String payKey, String url) throws Exception {
        // Reset comes first, so each test's caches are built from its own keys rather than the
        // previous test's.
        reset();
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().initSdk(app, app, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().initGame(activity, GAME_ID, gameKey, payKey, obj -> { });
        // Written after initGame, so it replaces any value initialization put there; tests also
        // point it at a closed port this way.
        MemoryCache.getInstance().putValue("sdk_url", url);
        return activity;
    }

    /** The stand-in server, started once for the whole run on a free port. */
    public static synchronized String serverUrl() throws IOException {
        if (serverUrl == null) {
            // "0" asks the server to choose its own port, which is read back below. The key
            // arguments are the constants above, so the signs agree.
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/SdkServer.java", "0", GAME_ID, GAME_KEY, PAY_KEY).redirectErrorStream(true).start();
            // Kills the server when the JVM exits, since nothing else stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Blocks until the server prints its first line.
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            // The port is the text after the last space, e.g. a line ending " 53211" gives port
            // 53211.
            serverUrl = "http://127.0.0.1:" + line.substring(line.lastIndexOf(' ') + 1);
        }
        return serverUrl;
    }

    /** A loopback url where nothing listens. */
    public static String closedUrl() throws IOException {
        // Binding port 0 gets a free port, and the socket closes on return. The URL then points at
        // a port with no listener, so requests to it fail with code -1.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Keeps what a callback got: the result, or "code message" for a failure. */
    public static class Recorder implements SdkCallback, NetCallback {
        public volatile Object result;
        /**
         * Set by the callback itself, so await can check which thread delivered the result.
         */
        private volatile boolean mainThread;

        @Override
        public void onSuccess(Object obj) {
            // Written before result, so once await sees result set, mainThread is already current.
            mainThread = Looper.myLooper() == Looper.getMainLooper();
            result = obj;
        }

        @Override
        public void onFailure(int code, String msg) {
            mainThread = Looper.myLooper() == Looper.getMainLooper();
            // A failure is stored as text, e.g. code 1001 gives "1001 " followed by the message.
            result = code + " " + msg;
        }

        /** Runs the main looper until the callback has been called, for ten seconds at most. */
        public Object await() throws InterruptedException {
            // At most 1000 rounds of 10 ms. Each round idles the main looper, which runs the
            // Runnable that HttpRequest posted.
            for (int i = 0; i < 1000 && result == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // If nothing arrived, mainThread is still false, so a timeout fails here instead of
            // returning null.
            assertTrue("callback on the main thread", mainThread);
            return result;
        }
    }
}
