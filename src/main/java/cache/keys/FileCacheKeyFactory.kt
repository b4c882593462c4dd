package cache.keys

import imaging.viewtarget.Options

import java.io.File

/**
 * Returns [File.getPath] as the cache key.
 *
 * If [addLastModifiedToFileCacheKey] is true, the value of [File.lastModified] is appended to the path.
 */
class FileCacheKeyFactory(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyFactory<File> {

    override fun cacheKey(data: File, options: Options): String {
        if (addLastModifiedToFileCacheKey) {
            // Appending the modification time makes an edited file at the same path miss the
            // cache, e.g. "/a.png:1700".
            return data.path + ':' + data.lastModified()
        } else {
            return data.path
        }
    }

}
