/*
 * Loads an image from an android.resource URI whose first path segment is a numeric resource id.
 * It reads from this app's resources or from another installed package named by the URI's
 * authority. Non-XML resources come back as a raw byte stream wrapped in a Snapshot, tagged with
 * package, id and density. XML resources are inflated as drawables, and vector drawables are drawn
 * into a bitmap at the size from the options.
 */
package app.fetch

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.drawable.DrawableChecks
import app.drawable.DrawableResources
import app.drawable.DrawableUtils
import app.drawable.MimeTypes
import app.image.ImageLoader
import app.image.Images
import app.image.Uri
import app.image.UriUtils
import app.media.DataSource
import app.media.ResourceMetadata
import app.media.Snapshots
import imaging.precision.Precision
import imaging.viewtarget.Options
import imaging.viewtarget.Sizes
import okio.buffer
import okio.source

/**
 * A [Fetcher] that fetches data from local app resources.
 * Supports resource ID URIs such as `android.resource://example.package.name/123456789`.
 */
class AndroidResourceFetcher(
    private val data: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        var authority = data.authority
        if (authority != null && authority.isBlank()) authority = null
        val pathSegments = authority?.let { UriUtils.getPathSegments(data) }
        val resId = pathSegments?.firstOrNull()?.toIntOrNull() ?: throwInvalidUri(data)

        val context = options.context
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(authority)
        }

        val typedValue = TypedValue()
        // resolveRefs is true, so references are followed; typedValue.string then holds the
        // resource's file path, whose extension gives the MIME type.
        resources.getValue(resId, typedValue, true)
        val path = typedValue.string.toString()
        val mimeType = MimeTypes.getMimeTypeFromPath(path)

        // A null MIME type also takes this raw-stream branch.
        return if (mimeType != "text/xml") {
            // openRawResource fills this with the resource's density, which goes into the
            // metadata.
            val rawValue = TypedValue()
            SourceFetchResult(
                source = Snapshots.create(
                    source = resources.openRawResource(resId, rawValue).source().buffer(),
                    fileSystem = options.fileSystem,
                    metadata = ResourceMetadata(
                        packageName = authority,
                        resId = resId,
                        density = rawValue.density,
                    ),
                ),
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        } else {
            var drawable: Drawable = if (authority == context.packageName) {
                DrawableResources.getDrawable(context, resId)
            } else {
                DrawableResources.loadDrawable(context, resources, resId)
            }

            // Only vector drawables are turned into bitmaps, and isSampled is true exactly when
            // that happens; any other drawable is wrapped as it is.
            val isSampled = DrawableChecks.isVector(drawable)
            if (isSampled) {
                drawable = BitmapDrawable(
                    context.resources,
                    DrawableUtils.toBitmap(
                        drawable = drawable,
                        size = options.let { Sizes.size(it) },
                        config = options.config,
                        scale = options.scale,
                        allowInexactSize = options.precision == Precision.INEXACT,
                    ),
                )
            }
            val image = Images.fromDrawable(drawable)
            ImageFetchResult(image, isSampled, DataSource.DISK)
        }
    }

    private fun throwInvalidUri(data: Uri): Nothing =
        throw IllegalStateException("Invalid android.resource URI: $data")

    class AndroidResourceFetcherFactory : Fetcher.Factory<Uri> {
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!isAndroidResourceUri(data)) return null
            return AndroidResourceFetcher(
                data = data,
                options = options,
            )
        }

        // Only the scheme is checked here; authority and id are validated later, in fetch.
        private fun isAndroidResourceUri(data: Uri) = data.scheme == "android.resource"
    }
}
