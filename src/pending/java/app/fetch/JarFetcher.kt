/*
 * Reads one entry inside a jar archive for jar:file URIs. It opens the jar as a zip file system
 * and snapshots the entry from it. The MIME type comes from the entry's extension, and the factory
 * returns a fetcher only for the jar:file scheme.
 */
package app.fetch

import app.drawable.MimeTypes
import app.drawable.PathUtils
import app.image.ImageLoader
import app.image.Uri
import app.media.DataSource
import app.media.Snapshots
import imaging.viewtarget.Options
import okio.Path.Companion.toPath
import okio.openZip

/**
 * A [Fetcher] that fetches data from a local file.
 */
class JarFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher  {

    override suspend fun fetch(): FetchResult {
        val text = uri.path.orEmpty()
        // The path is split at the first '!': /libs/a.jar!/img/x.png gives jar /libs/a.jar and
        // entry /img/x.png. A path without '!' is rejected.
        val i = text.indexOf('!')
        if (i == -1)
            throw IllegalStateException("Invalid jar:file URI: $uri")

        val jarPath = text.substring(0, i).toPath()
        val entryPath = text.substring(i + 1, text.length).toPath()

        return SourceFetchResult(
            source = Snapshots.create(
                file = entryPath,
                fileSystem = options.fileSystem.openZip(jarPath),
            ),
            mimeType = MimeTypes.getMimeType(PathUtils.getExtension(entryPath)),
            dataSource = DataSource.DISK,
        )
    }

    class JarFetcherFactory : Fetcher.Factory<Uri> {
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!isJarUri(data)) return null
            return JarFetcher(
                uri = data,
                options = options,
            )
        }

        private fun isJarUri(data: Uri) = data.scheme == "jar:file"
    }
}
