/*
 * Turns a numeric Android resource id into an android.resource URI under the app's package, or
 * returns null when the id names no resource.
 */
package app.model.loader

import android.content.Context
import android.content.res.Resources
import imageuri.ImageUri
import imageuri.ImageUris
import imaging.viewtarget.Options

class ResourceLoader : ModelLoader<Any, ImageUri?> {

    /**
     * The model must be a Number, or the cast throws; a Long is narrowed by toInt.
     */
    override fun load(model: Any, options: Options): ImageUri? = loadResource((model as Number).toInt(), options)

    fun loadResource(model: Int, options: Options): ImageUri? {
        if (!isValidResourceId(model, options.context())) {
            return null
        }
        return ImageUris.parse("android.resource://${options.context().packageName}/$model")
    }

    private fun isValidResourceId(resourceId: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(resourceId) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }
}
