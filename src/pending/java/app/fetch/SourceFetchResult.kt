package app.fetch

import app.media.DataSource
import app.media.Snapshot

/**
 * A [FetchResult] backed by an image encoded in a [Snapshot].
 *
 * @param source The image snapshot
 * @param mimeType The MIME type for [source]
 * @param dataSource The component that loaded the data.
 */
data class SourceFetchResult(
    val source: Snapshot,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult
