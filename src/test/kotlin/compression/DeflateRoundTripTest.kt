/*
 * Round-trips text through DeflateCompressor and DeflateDecompressor, in place in one okio Buffer.
 * One compressor and decompressor pair is reused across payloads in each context-takeover mode, so
 * later messages meet whatever state earlier ones left.
 */
package compression

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DeflateRoundTripTest {
    @Test
    fun payloadsSurviveCompressionWithAndWithoutContextTakeover() {
        for (noContextTakeover in listOf(true, false)) {
            val compressor = DeflateCompressor(noContextTakeover)
            val decompressor = DeflateDecompressor(noContextTakeover)
            // Includes the empty payload, and repeats the first text last so it follows messages
            // already through the pair.
            for (text in listOf("hello hello hello hello", "", "x".repeat(5000), "hello hello hello hello")) {
                val buffer = Buffer().writeUtf8(text)
                compressor.deflate(buffer)
                // Shrinking is asserted only for long payloads, such as the 5000 repeated
                // characters; short ones may grow.
                if (text.length > 100) assertTrue(buffer.size < text.length)
                decompressor.inflate(buffer)
                assertEquals(text, buffer.readUtf8())
            }
        }
    }
}
