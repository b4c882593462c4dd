/*
 * Cache contract without a size on put, with get as an operator.
 */
package bitmapcache

import android.graphics.Bitmap

interface LegacyBitmapCache {
    operator fun get(key: CacheKey): CacheHit?
    fun trimMemory(level: Int)
    fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>)
}
