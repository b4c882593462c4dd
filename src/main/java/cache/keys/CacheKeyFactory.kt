package cache.keys

import imaging.viewtarget.Options

/**
 * Builds the cache key for a given data type.
 */
interface CacheKeyFactory<T> {

    /**
     * Keys decide cache identity: two inputs share an entry only when their keys match.
     */
    fun cacheKey(data: T, options: Options): String

}
