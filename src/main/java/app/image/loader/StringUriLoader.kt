/*
 * Parses any string into a Uri with no validation, so load never returns null.
 */
package app.image.loader

import imaging.viewtarget.Options

import android.net.Uri

import androidx.core.net.toUri

class StringUriLoader : ModelLoader<String, Uri> {
    override fun load(data: String, options: Options): Uri {
        return data.toUri()
    }
}
