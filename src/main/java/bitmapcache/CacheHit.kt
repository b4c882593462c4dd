package bitmapcache

import android.graphics.Bitmap

/** A bitmap found in a [BitmapCache], with the extras it was stored with. */
class CacheHit(val bitmap: Bitmap, val extras: Map<String, Any>)
