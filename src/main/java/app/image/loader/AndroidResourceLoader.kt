/*
 * Rewrites an android.resource URI that names a resource by type and name into one that carries
 * its numeric id. The id is looked up in the resources of the package named by the URI's
 * authority.
 */
package app.image.loader

import imaging.viewtarget.Options

import android.content.ContentResolver
import android.net.Uri

import androidx.core.net.toUri

class AndroidResourceLoader : ModelLoader<Uri, Uri> {
    private fun Uri.isAndroidResourceUri(): Boolean {
        if (scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return false
        // Only the authority/type/name form passes. A URI that already holds an id has one path
        // segment and is rejected.
        return !authority.isNullOrBlank() && pathSegments.size == 2
    }

    override fun load(data: Uri, options: Options): Uri? {
        if (!data.isAndroidResourceUri()) return null

        val authority = data.authority.orEmpty()
        val res = options.context.packageManager.getResourcesForApplication(authority)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        val id = res.getIdentifier(name, type, authority)
        // getIdentifier gives 0 for an unknown name, so a well-formed but unresolvable URI throws
        // instead of returning null.
        if (id == 0) error("Invalid android.resource URI: $data")
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id".toUri()
    }
}
