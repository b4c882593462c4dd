/*
 * Converts a Uri naming a local file into a File. It returns null for content URIs, for other
 * schemes, for paths without a slash, or when UriUtil.getFileFromUri gives null.
 */
package app.image.loader

import imaging.viewtarget.Options

import app.image.util.UriUtil

import android.content.ContentResolver
import android.net.Uri

import java.io.File

class UriFileLoader : ModelLoader<Uri, File> {
    private fun Uri.isFileUri(): Boolean {
        return !UriUtil.isContentUri(this) &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                path.orEmpty().contains('/') && UriUtil.getFileFromUri(this) != null
    }

    override fun load(data: Uri, options: Options): File? {
        if (!data.isFileUri()) return null

        return when (data.scheme) {
            ContentResolver.SCHEME_FILE -> data.path?.let(::File)
            else -> File(data.toString())
        }
    }
}
