/*
 * Tests the SDK start-up sequence. initSdk parses the channel config and opens the caches,
 * initGame stores the game's ids and posts the initialized callback, and requestConfig fetches
 * channel values from the server at SdkTestSupport.serverUrl. SdkManager and the caches are
 * singletons, so setUp resets them before every test. The failure tests show how each kind of
 * error becomes a "code message" string passed to the callback.
 */
package com.tellerel.gamesdk.init;

import static com.tellerel.gamesdk.SdkTestSupport.GAME_ID;
import static com.tellerel.gamesdk.SdkTestSupport.GAME_KEY;
import static com.tellerel.gamesdk.SdkTestSupport.PAY_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tellerel.gamesdk.SdkTestSupport;
import com.tellerel.gamesdk.SdkTestSupport.Recorder;
import com.tellerel.gamesdk.bean.ConfigInfo;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.cache.SharedPrefsCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * The Robolectric application is passed as both of the first two arguments of initSdk.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Without this reset, a test would see the SDK already initialized by whatever test ran
        // before it.
        SdkTestSupport.reset();
    }

    @Test
    public void initSdkSetsLogLevelParsesConfigAndOpensCaches() {
        // With the third argument true, initSdk writes the parsed config to the GameSdk log, which
        // is checked below; the next test passes false.
        SdkManager.getInstance().initSdk(app, app, true);
        assertEquals("10001", MemoryCache.getInstance().getAppId());
        // After initSdk, SharedPrefsCache keeps writes, unlike in CacheTest.cachesBeforeInitSdk.
        SharedPrefsCache.putString("k", "v");
        assertEquals("v", SharedPrefsCache.getString("k"));
        assertTrue(ShadowLog.getLogsForTag("GameSdk").stream().anyMatch(log -> log.msg.startsWith("channel_config.json=")));
    }

    @Test
    public void initGameStoresIdsAndCallsBackInitialized() {
        SdkManager.getInstance().initSdk(app, app, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> seen = new AtomicReference<>();
        // The lambda records isInitialized at the moment it runs, which proves the flag is set
        // before the callback fires.
        SdkManager.getInstance().initGame(activity, "7", "k", "p", obj -> seen.set(SdkManager.getInstance().isInitialized()));
        // The callback is delivered through the main looper, so without idling the looper, seen
        // would still be null.
        ShadowLooper.idleMainLooper();
        assertEquals(true, seen.get());
        assertEquals("7", MemoryCache.getInstance().getGameId());
        assertEquals("k", MemoryCache.getInstance().getGameKey());
        // The pay key passed to initGame is stored under "game_pay".
        assertEquals("p", MemoryCache.getInstance().getValue("game_pay"));
        assertEquals("示例游戏", MemoryCache.getInstance().getGameName());
        // initGame received no server address, so this sdk_url comes from initialization and not
        // from the test.
        assertEquals("http://127.0.0.1:8085", MemoryCache.getInstance().getValue("sdk_url"));
    }

    @Test
    public void requestConfigCachesChannelValues() throws Exception {
        SdkTestSupport.startGame(GAME_KEY, PAY_KEY, SdkTestSupport.serverUrl());
        Recorder recorder = new Recorder();
        // Recorder.await blocks until the callback delivers a ConfigInfo or an error string.
        SdkManager.getInstance().requestConfig("author", recorder);
        ConfigInfo info = (ConfigInfo) recorder.await();
        assertEquals(GAME_ID, info.getAppid());
        // A successful reply is also cached under the game_channel_* keys: app id, login key and
        // pay key.
        assertEquals(GAME_ID, MemoryCache.getInstance().getValue("game_channel_app_id"));
        assertEquals(GAME_KEY, MemoryCache.getInstance().getValue("game_channel_login"));
        assertEquals(PAY_KEY, MemoryCache.getInstance().getValue("game_channel_pay"));
    }

    @Test
    public void requestConfigReportsRefusalBadBodyAndTransport() throws Exception {
        // The wrong game key makes the sign check fail, so the server answers 1002 "bad sign".
        SdkTestSupport.startGame("wrong-key", PAY_KEY, SdkTestSupport.serverUrl());
        Recorder refused = new Recorder();
        SdkManager.getInstance().requestConfig("author", refused);
        // The SDK prefixes its own code and text and appends the server's code and message
        // unseparated: "1004 参数错误" + "1002" + "bad sign".
        assertEquals("1004 参数错误1002bad sign", refused.await());

        Recorder badBody = new Recorder();
        // Feeding a non-JSON body straight to ConfigCallback calls back synchronously, so result
        // is read without await.
        new ConfigCallback(SdkManager.getInstance(), badBody).onSuccess("<html>");
        assertEquals("1206 解析错误", badBody.result);

        // requestConfig reads sdk_url from MemoryCache on every call, so pointing it at an address
        // with no listener forces a transport failure, reported as 1202.
        MemoryCache.getInstance().putValue("sdk_url", SdkTestSupport.closedUrl());
        Recorder down = new Recorder();
        SdkManager.getInstance().requestConfig("author", down);
        assertEquals("1202 访问失败", down.await());
    }
}
