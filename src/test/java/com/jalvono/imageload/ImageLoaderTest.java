/*
 * Runs Fresco as TestBaseApplication starts it and checks two cache behaviours. A trim-memory
 * callback to the application empties the bitmap memory cache, and ImageLoader copies a file out
 * of Fresco's main disk cache while leaving the cached entry in place. Both tests use the shared
 * ImagePipelineFactory instance, so they depend on the application having set up Fresco before the
 * test body runs.
 */
package com.jalvono.imageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jalvono.imageload.fresco.AgileCacheKeyFactory;
import com.jalvono.library.TestBaseApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Fresco as the application starts it gives back its memory caches when the system runs low.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class ImageLoaderTest {

    @Test
    public void lowMemoryClearsTheMemoryCaches() {
        CountingMemoryCache<CacheKey, CloseableImage> cache = ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache();
        // A 10×10 ARGB bitmap, released through SimpleBitmapReleaser, at full quality and rotation
        // 0.
        CloseableImage image = new CloseableStaticBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888),
                SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0);
        // cache returns a reference owned by the caller. Closing it leaves the entry cached but
        // held by no client, which is what lets a trim evict it. closeSafely also tolerates a null
        // return.
        CloseableReference.closeSafely(cache.cache(new SimpleCacheKey("shown"), CloseableReference.of(image)));
        assertEquals(1, cache.getCount());

        // TRIM_MEMORY_COMPLETE goes to the application's onTrimMemory, and the count dropping from
        // 1 to 0 shows that the call reaches Fresco's memory cache.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);

        assertEquals(0, cache.getCount());
    }

    @Test
    public void copyingACachedImageLeavesItInTheDiskCache() throws Exception {
        String url = "http://127.0.0.1/picture/kept.jpg";
        // The key comes from AgileCacheKeyFactory for the same URL, so ImageLoader can find the
        // entry when it looks the URL up.
        CacheKey key = AgileCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
        // Writes three bytes under that key, which the length check on the copy below relies on.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(key, out -> out.write(new byte[]{1, 2, 3}));
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.jpg");

        // Returns true on a successful copy. The file's length of 3 then confirms the bytes, and
        // the cache file still existing confirms that the entry was not moved.
        assertTrue(ImageLoader.getInstance().copyCacheFile(url, copy));

        assertEquals(3, copy.length());
        assertTrue(ImageLoader.getInstance().getFileFromDiskCache(url).exists());
    }
}
