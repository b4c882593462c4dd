/*
 * Turns an integer resource id into an android.resource URI under the calling app's package name.
 * It returns null when the id does not resolve in that app's resources.
 */
package app.image.loader

import imaging.viewtarget.Options

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri

import androidx.core.net.toUri

class ResourceIdLoader : ModelLoader<Int, Uri> {
    override fun load(data: Int, options: Options): Uri? {
        return data.toResourceUri(options)
    }

    private fun Int.isResourceValid(context: Context): Boolean {
        return try {
            // getResourceEntryName throws NotFoundException for an unknown id, and that exception
            // is mapped to false.
            context.resources.getResourceEntryName(this) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    fun Int.toResourceUri(options: Options): Uri? {
        if (!isResourceValid(options.context)) {
            return null
        }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$this".toUri()
    }
}
