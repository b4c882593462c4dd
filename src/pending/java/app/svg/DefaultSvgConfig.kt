/*
 * Supplies default SvgDecoder options with no customization.
 */
package app.svg

import svgdecoder.SvgDecoder
import config.SvgConfig

class DefaultSvgConfig : SvgConfig {
    override fun createOptions() = SvgDecoder.Options()
}
