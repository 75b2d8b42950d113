/*
 * Checks that HttpRequestCache stores its session, token, community id and community name through
 * CacheManager and reads them back on init. It also checks that CacheManager's DISK type keeps
 * objects by key until removed. Each test calls CacheManager.init first, because both
 * HttpRequestCache and the direct cache calls go through it. A restart is played by calling
 * CacheManager.init again and then HttpRequestCache.init, in that order, within the same process.
 */
package com.jalvono.http;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.AuthorityConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The session, token and community survive a restart through CacheManager, and the disk cache
 * keeps objects by key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestCacheTest {

    @Test
    public void requestStateIsReloadedFromTheCache() {
        CacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        AuthorityConnect authority = new AuthorityConnect();
        authority.setSessionKey("key-2");
        authority.setSessionSecret("secret-2");
        // Each setter is expected to persist its value, since the asserts run after the re-init
        // pair below.
        HttpRequestCache.getInstance().setAuthorityConnect(authority);
        HttpRequestCache.getInstance().setAccessToken("token-2");
        HttpRequestCache.getInstance().setCommunityId(7);

        // Stands for a restart: the cache is set up again before HttpRequestCache reloads from it.
        CacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        HttpRequestCache.getInstance().init();

        assertEquals("key-2", HttpRequestCache.getInstance().getAuthorityConnect().getSessionKey());
        assertEquals("secret-2", HttpRequestCache.getInstance().getAuthorityConnect().getSessionSecret());
        assertEquals("token-2", HttpRequestCache.getInstance().getAccessToken());
        assertEquals(7, HttpRequestCache.getInstance().getCommunityId());
    }

    @Test
    public void savedCommunityNameIsReloadedOnInit() {
        CacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Saved by an earlier run of the app.
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, HttpRequestCache.COMMUNITY_NANE, "Garden Court");

        HttpRequestCache.getInstance().init();

        assertEquals("Garden Court", HttpRequestCache.getInstance().getCommunityName());
    }

    @Test
    public void diskCacheKeepsObjectsUntilRemoved() {
        CacheManager cache = CacheManager.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        // The key is an arbitrary string and the value is any object. Here it is a two-element
        // list.
        cache.put(Cacheable.CACHETYPE.DISK, "Configurable:7", Arrays.asList("a", "b"));

        List<?> back = cache.get(Cacheable.CACHETYPE.DISK, "Configurable:7", List.class);
        // List equality compares the elements, so a deserialised copy passes as well as the same
        // instance.
        assertEquals(Arrays.asList("a", "b"), back);
        // A key that was never stored gives null rather than an exception.
        assertNull(cache.get(Cacheable.CACHETYPE.DISK, "Configurable:8", List.class));

        cache.remove(Cacheable.CACHETYPE.DISK, "Configurable:7");
        // After remove, the same key reads as absent.
        assertNull(cache.get(Cacheable.CACHETYPE.DISK, "Configurable:7", List.class));
    }
}
