/*
 * Contract for a bitmap cache whose entries carry extras and a size.
 */
package bitmapcache

import android.graphics.Bitmap

interface BitmapCache {
    fun get(key: CacheKey): CacheHit?
    fun trimMemory(level: Int)
    fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int)
}
