/*
 * Builds a file-scheme image URI from a FilePath, using its toString form as the path.
 */
package app.model.loader

import filesystem.FilePath
import imageuri.ImageUri
import imageuri.ImageUris
import imaging.viewtarget.Options

class UrlLoader : ModelLoader<FilePath, ImageUri> {
    override fun load(model: FilePath, options: Options): ImageUri {
        return ImageUris.build(scheme = "file", path = model.toString())
    }
}
