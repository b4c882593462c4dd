package app.fetch

import app.image.Image
import app.media.DataSource

/**
 * A [FetchResult] backed by an image object.
 *
 * @param image The loaded image.
 * @param isSampled If true, [image] is sampled. If false, [image] is full-sized.
 * @param dataSource The component that loaded the data.
 */
data class ImageFetchResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource,
) : FetchResult
