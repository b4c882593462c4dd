package app.image.util

import android.content.ContentResolver
import android.net.Uri
import java.io.File

object UriUtil {
    fun isContentUri(uri: Uri): Boolean = uri.scheme == ContentResolver.SCHEME_CONTENT

    /** The file that the URI's path names, or null when it has no path. */
    fun getFileFromUri(uri: Uri): File? = uri.path?.takeIf { it.isNotEmpty() }?.let(::File)
}
