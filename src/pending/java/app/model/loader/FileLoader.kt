/*
 * Turns a File into a file-scheme image URI, handing its path string unchanged to the builder.
 */
package app.model.loader

import imageuri.ImageUri
import imageuri.ImageUris
import imaging.viewtarget.Options
import java.io.File

class FileLoader : ModelLoader<File, ImageUri> {
    override fun load(model: File, options: Options): ImageUri {
        return ImageUris.build(scheme = "file", path = model.path)
    }
}
