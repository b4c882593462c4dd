/*
 * Parses a string model directly into an image URI, with no validation here.
 */
package app.model.loader

import imageuri.ImageUri
import imageuri.ImageUris
import imaging.viewtarget.Options

class StringLoader : ModelLoader<String, ImageUri> {
    override fun load(model: String, options: Options): ImageUri {
        return ImageUris.parse(model)
    }
}
