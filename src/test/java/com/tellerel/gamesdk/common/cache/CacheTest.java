/*
 * Robolectric tests for the SDK's caches. They check that SharedPrefsCache stores and returns
 * typed values once the SDK has started and drops writes before that. They also check that
 * MemoryCache answers config lookups and falls back to "1" for platform and channel. All cache
 * state is static or singleton, so every test first calls SdkTestSupport.startGame or reset to put
 * the SDK into a known state. The channel test builds a small zip and points the application's
 * sourceDir at it, because getChannel reads the channel from an entry name inside the APK.
 */
package com.tellerel.gamesdk.common.cache;

import static com.tellerel.gamesdk.SdkTestSupport.GAME_ID;
import static com.tellerel.gamesdk.SdkTestSupport.GAME_KEY;
import static com.tellerel.gamesdk.SdkTestSupport.PAY_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tellerel.gamesdk.SdkTestSupport;
import com.tellerel.gamesdk.bean.AccountBean;
import com.tellerel.gamesdk.common.data.config.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Robolectric supplies the Application and SharedPreferences that the caches need, so these tests
 * run on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    /**
     * Gives each test a fresh directory that is deleted afterwards;
     * platformAndChannelFallBackToOne writes its fake APK here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sharedPrefsKeepValuesAfterInitSdk() throws Exception {
        // The SDK must be started first; cachesBeforeInitSdk shows that writes made before this
        // are dropped.
        SdkTestSupport.startGame(GAME_KEY, PAY_KEY, "http://127.0.0.1");
        SharedPrefsCache.putStringSet("set", Collections.singleton("a"));
        SharedPrefsCache.putInt("int", 3);
        SharedPrefsCache.putLong("long", 4L);
        SharedPrefsCache.putFloat("float", 1.5f);
        SharedPrefsCache.putBoolean("bool", true);
        AccountBean account = new AccountBean();
        account.setUserID("u1");
        // getObject builds a new AccountBean of the class passed in, and only userID is compared,
        // so only that field's round trip is proven.
        SharedPrefsCache.putObject("account", account);
        assertEquals(Collections.singleton("a"), SharedPrefsCache.getStringSet("set"));
        assertEquals(3, SharedPrefsCache.getInt("int"));
        assertEquals(4L, SharedPrefsCache.getLong("long"));
        assertEquals(1.5f, SharedPrefsCache.getFloat("float"), 0f);
        assertTrue(SharedPrefsCache.getBoolean("bool"));
        assertEquals("u1", SharedPrefsCache.getObject("account", AccountBean.class).getUserID());
        SharedPrefsCache.remove("int");
        // A removed int key reads back as 0, the same as a key that was never set.
        assertEquals(0, SharedPrefsCache.getInt("int"));
        SharedPrefsCache.clear();
        // After clear, a missing boolean reads as false and a missing object as null.
        assertFalse(SharedPrefsCache.getBoolean("bool"));
        assertNull(SharedPrefsCache.getObject("account", AccountBean.class));
    }

    @Test
    public void cachesBeforeInitSdk() throws Exception {
        // reset returns the SDK to its uninitialized state, so MemoryCache.getInstance throws
        // instead of returning an instance.
        SdkTestSupport.reset();
        assertThrows(RuntimeException.class, MemoryCache::getInstance);
        // Before init a put raises no error and is ignored, and the later get returns "" rather
        // than null.
        SharedPrefsCache.putString("k", "v");
        assertEquals("", SharedPrefsCache.getString("k"));
        assertNull(SharedPrefsCache.getObject("k", AccountBean.class));
    }

    @Test
    public void configLookUps() throws Exception {
        SdkTestSupport.startGame(GAME_KEY, PAY_KEY, "http://127.0.0.1");
        MemoryCache cache = MemoryCache.getInstance();
        // The game id and game key come from the arguments passed to startGame; the other expected
        // values are fixed values of the configuration loaded at start-up.
        assertEquals(GAME_ID, cache.getGameId());
        assertEquals("示例游戏", cache.getGameName());
        assertEquals(GAME_KEY, cache.getGameKey());
        assertEquals("10001", cache.getAppId());
        assertEquals("channel-app-key", cache.getAppKey());
        assertEquals("agent-01", cache.getAgentId());
        assertEquals("sub-01", cache.getSubChannelId());
        assertEquals("{}", cache.getExtraInfo());
        assertEquals("2", cache.getPlatform());
        // AssetInfoCache returns the same sub-channel that MemoryCache reported, so both read one
        // configuration.
        assertEquals("sub-01", AssetInfoCache.getInstance(cache.getContext()).getConfigValue(Config.SUB_CHANNEL_ID));
    }

    @Test
    public void platformAndChannelFallBackToOne() throws Exception {
        SdkTestSupport.startGame(GAME_KEY, PAY_KEY, "http://127.0.0.1");
        MemoryCache cache = MemoryCache.getInstance();
        // An empty platform value counts as unset, so getPlatform falls back to "1".
        cache.putValue(Config.PLATFORM, "");
        assertEquals("1", cache.getPlatform());
        // The APK has not been replaced yet and no channel entry is found, so getChannel also
        // gives "1".
        assertEquals("1", cache.getChannel());

        File apk = folder.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry has a name and no body, because only its name is read:
            // "META-INF/channel_store7" yields the channel "store7".
            zip.putNextEntry(new ZipEntry("META-INF/channel_store7"));
        }
        ((Application) cache.getContext()).getApplicationInfo().sourceDir = apk.getPath();
        // The earlier "1" was not kept, since getChannel reads sourceDir again on this call and
        // finds the new zip.
        assertEquals("store7", cache.getChannel());
    }
}
