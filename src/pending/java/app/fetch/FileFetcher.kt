/*
 * Reads a local file named by a file URI into a Snapshot and takes the MIME type from the file
 * extension. The factory returns null for any URI that FileUris does not treat as a file URI.
 */
package app.fetch

import app.drawable.FileUris
import app.drawable.MimeTypes
import app.drawable.PathUtils
import app.image.ImageLoader
import app.image.Uri
import app.image.UriUtils
import app.media.DataSource
import app.media.Snapshots
import imaging.viewtarget.Options
import okio.Path.Companion.toPath

/**
 * A [Fetcher] that fetches data from a local file.
 */
internal class FileFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Throws IllegalStateException with the message "filePath == null" when the URI yields no
        // file path.
        val path = checkNotNull(UriUtils.getFilePath(uri)) { "filePath == null" }.toPath()
        return SourceFetchResult(
            source = Snapshots.create(path, options.fileSystem),
            mimeType = MimeTypes.getMimeType(PathUtils.getExtension(path)),
            dataSource = DataSource.DISK,
        )
    }

    class FileFetcherFactory : Fetcher.Factory<Uri> {
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!FileUris.isFileUri(data)) return null
            return FileFetcher(data, options)
        }
    }
}
