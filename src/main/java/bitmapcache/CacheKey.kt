package bitmapcache

/** Identifies one cached image; equal keys share entries in a [BitmapCache]. */
data class CacheKey(val key: String)
