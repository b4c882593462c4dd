/*
 * Checks the cache key factories for URIs and files, and the in-memory bitmap cache. Both
 * factories get an Options built from the Robolectric application. MemoryBitmapCache stores
 * bitmaps under a CacheKey and returns null for a key it does not hold.
 */
package cache.keys

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import bitmapcache.CacheKey
import bitmapcache.MemoryBitmapCache
import imaging.viewtarget.Options
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ImageCacheRulesTest {
    /**
     * Builds a new Options from the application on every access.
     */
    private val options get() = Options(RuntimeEnvironment.getApplication())

    @Test
    @Config(qualifiers = "night")
    fun resourceUrisAreKeyedPerNightMode() {
        val res = Uri.parse("android.resource://pkg/123")
        // In night mode, an android.resource URI has "-" and UI_MODE_NIGHT_YES appended to it. An
        // https URI is used unchanged.
        assertEquals("android.resource://pkg/123-${Configuration.UI_MODE_NIGHT_YES}", UriCacheKeyFactory().cacheKey(res, options))
        val web = Uri.parse("https://host/a.png")
        assertEquals("https://host/a.png", UriCacheKeyFactory().cacheKey(web, options))
    }

    @Test
    fun fileKeyCarriesLastModifiedOnlyWhenAsked() {
        // A fixed modification time makes the expected key predictable.
        val file = File.createTempFile("img", ".png").apply { setLastModified(1_700_000_000_000L); deleteOnExit() }
        // With true, the key is the path, a colon and lastModified. With false, it is the bare
        // path.
        assertEquals("${file.path}:${file.lastModified()}", FileCacheKeyFactory(true).cacheKey(file, options))
        assertEquals(file.path, FileCacheKeyFactory(false).cacheKey(file, options))
    }

    @Test
    fun memoryCacheReturnsLargestEntryPerKey() {
        val cache = MemoryBitmapCache()
        val small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val large = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        cache.put(CacheKey("a"), small, mapOf("s" to 1), 100)
        // Two entries are stored under the same key "a". get returns the larger 40×40 bitmap.
        cache.put(CacheKey("a"), large, mapOf("l" to 1), 1600)
        assertSame(large, cache.get(CacheKey("a"))!!.bitmap)
        assertNull(cache.get(CacheKey("b")))
    }
}
