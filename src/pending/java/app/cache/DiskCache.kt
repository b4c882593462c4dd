/*
 * Adapts a DiskLruCache to the Cache interface, storing each entry as two files: metadata at index
 * 0 and body at index 1. Keys are hashed to hex MD5 strings before they reach the LRU cache, so
 * callers may use any string as a key. Snapshot and editor classes wrap the LRU ones, and each can
 * produce the other, so a reader can start an edit and an editor can read back its entry.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher
) : Cache {

    private val lruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        cleanupDispatcher = cleanupDispatcher,
        maxSizeBytes = maxSize,
        appVersion = APP_VERSION,
        valueCount = VALUE_COUNT
    )

    override fun get(key: String): Cache.CacheSnapshot? {
        return lruCache[hashKey(key)]?.let {
            DiskCacheSnapshot(it)
        }
    }

    override fun edit(key: String): Cache.CacheEditor? {
        return lruCache.edit(hashKey(key))?.let(::DiskCacheEditor)
    }

    /**
     * MD5 always yields 16 bytes, so every key becomes a 32-character lowercase hex string of
     * fixed length for use on disk.
     */
    private fun hashKey(key: String): String {
        return key.encodeUtf8().md5().hex()
    }

    private class DiskCacheSnapshot(private val snapshot: DiskLruCache.LruSnapshot) : Cache.CacheSnapshot {

        override val metadataSource: Path
            get() = snapshot.getSource(ENTRY_METADATA)

        override val bodySource: Path
            get() = snapshot.getSource(ENTRY_BODY)

        override val editor: DiskCacheEditor?
            get() {
                return snapshot.edit()?.let(::DiskCacheEditor)
            }

        override fun close() {
            snapshot.close()
        }
    }

    private class DiskCacheEditor(private val editor: DiskLruCache.LruEditor) : Cache.CacheEditor {

        override fun getSnapshot(): DiskCacheSnapshot? {
            return editor.snapshot()?.let(::DiskCacheSnapshot)
        }

        override fun newMetadataSink(): Path {
            return editor.newSink(ENTRY_METADATA)
        }

        override fun newBodySink(): Path {
            return editor.newSink(ENTRY_BODY)
        }

        override fun abort() {
            editor.abort()
        }
    }

    /**
     * VALUE_COUNT must equal the number of entry indices defined below it.
     */
    companion object {
        private const val APP_VERSION = 1
        private const val VALUE_COUNT = 2
        private const val ENTRY_METADATA = 0
        private const val ENTRY_BODY = 1
    }

}
