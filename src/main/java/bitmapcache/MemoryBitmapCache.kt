/*
 * Keeps bitmaps only through weak references, so the garbage collector decides when they go and
 * the cache only sweeps away cleared entries. Each key maps to a list sorted from largest to
 * smallest size, and get returns the first entry whose bitmap is still reachable, which is the
 * largest live one. One counter, advanced by get hits and by put, starts a sweep on every eleventh
 * such call. trimMemory also sweeps at low-memory levels.
 */
package bitmapcache

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import java.lang.ref.WeakReference

class MemoryBitmapCache : BitmapCache {
    private val entriesByKey = LinkedHashMap<CacheKey, ArrayList<Entry>>()
    private var putCount = 0
    class Entry(val identityHash: Int, val bitmapRef: WeakReference<Bitmap>, val extras: Map<String, Any>, val size: Int)

    @Synchronized
    override fun get(key: CacheKey): CacheHit? {
        val entries = entriesByKey[key] ?: return null
        return entries.firstNotNullOfOrNull {
            // Entries whose bitmap was collected are skipped by returning null from the lambda.
            CacheHit(it.bitmapRef.get() ?: return@firstNotNullOfOrNull null, it.extras)
        }.also {
            maybeTrim()
        }
    }

    private fun maybeTrim() {
        // The counter is checked before it is incremented: from zero, the eleventh call sees 10
        // and trims, and trim resets it to zero.
        if (putCount++ >= 10) {
            trim()
        }
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // Sweeps for levels at RUNNING_LOW or above, except UI_HIDDEN.
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
            trim()
        }
    }

    @Synchronized
    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        val list = entriesByKey.getOrPut(key) { ArrayList() }
        val identityHash = System.identityHashCode(bitmap)

        val newEntry = Entry(identityHash, WeakReference(bitmap), extras, size)

        // entries are kept ordered from largest to smallest size
        for (index in list.indices) {
            val entry = list[index]
            // Inserts before the first entry that is not larger, which keeps the order descending.
            // Sizes [300, 100] with a put of 200 stop at index 1 and give [300, 200, 100]. An
            // equal size goes ahead of the existing entry.
            if (size >= entry.size) {
                // the existing item needs to be replaced
                if (entry.identityHash == identityHash && entry.bitmapRef.get() === bitmap) {
                    list[index] = newEntry
                } else {
                    list.add(index, newEntry)
                }
                maybeTrim()
                return
            }
        }
        list.add(newEntry)
        maybeTrim()
    }

    fun trim() {
        putCount = 0
        val iter = entriesByKey.values.iterator()
        while (iter.hasNext()) {
            val list = iter.next()
            // Lists with one entry or none are removed whole once that entry is cleared.
            if (list.size <= 1) {
                val firstValue = list.firstOrNull()?.bitmapRef?.get()
                if (firstValue == null) {
                    iter.remove()
                }
                continue
            } else {
                var removeCount = 0
                for (i in list.indices) {
                    // Each removal shifts later items left by one, so subtracting removeCount maps
                    // the loop index to the current position.
                    if (list[i - removeCount].bitmapRef.get() == null) {
                        list.removeAt(i - removeCount)
                        removeCount++
                    }
                }
                if (list.isEmpty()) {
                    iter.remove()
                }
            }
        }
    }

    companion object
}
