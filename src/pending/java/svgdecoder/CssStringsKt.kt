/*
 * Exposes an optional CSS string stored in the Options extras, or null when it is unset.
 */
package svgdecoder

import image.Extras
import image.getExtra
import imaging.viewtarget.Options

private val stringKey = Extras.Key<String?>(null)

val Options.css: String?
    get() = getExtra(stringKey)
