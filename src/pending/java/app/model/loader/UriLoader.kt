/*
 * Adapts an Android Uri to the image library's own URI type by delegating the conversion.
 */
package app.model.loader

import android.net.Uri
import imageuri.AndroidUriConversions
import imageuri.ImageUri
import imaging.viewtarget.Options

class UriLoader : ModelLoader<Uri, ImageUri> {
    override fun load(model: Uri, options: Options): ImageUri {
        return AndroidUriConversions.toImageUri(model)
    }
}
