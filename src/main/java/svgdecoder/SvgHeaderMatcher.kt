package svgdecoder

import app.media.DecodeUtils
import app.svg.indexOf
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8

private val SVG_TAG = "<svg".encodeUtf8()
private val TAG_START = "<".encodeUtf8()

// Looks for an "<svg" tag within the first 1024 bytes of markup.
fun DecodeUtils.isSvg(source: BufferedSource): Boolean {
    // Needs '<' as the very first byte, so leading whitespace or a BOM gives false.
    return source.rangeEquals(0L, TAG_START) && source.indexOf(SVG_TAG, 0L, 1024L) != -1L
}
