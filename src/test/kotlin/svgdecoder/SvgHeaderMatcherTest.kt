/*
 * Checks DecodeUtils.isSvg on markup held in an okio Buffer. A leading space is rejected, and
 * comments before the tag are accepted. A fragment of the tag inside a comment is accepted too.
 * The tag is rejected after 1100 characters of comment.
 */
package svgdecoder

import app.media.DecodeUtils
import okio.Buffer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SvgHeaderMatcherTest {
    private fun isSvg(text: String) = DecodeUtils.isSvg(Buffer().writeUtf8(text))

    @Test
    fun svgTagMustAppearInFirstKilobyteOfMarkup() {
        assertTrue(isSvg("<svg xmlns=\"http://www.w3.org/2000/svg\"/>"))
        assertTrue(isSvg("<?xml version=\"1.0\"?><!-- <sv --><svg/>"))
        assertFalse(isSvg(" <svg/>"))
        assertFalse(isSvg("<html><body></body></html>"))
        assertFalse(isSvg("<!--" + "x".repeat(1100) + "--><svg/>"))
    }
}
