package compression

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.DeflaterSink

/**
 * Compresses a single payload with raw deflate.
 *
 * The payload in the given buffer is replaced with its deflated bytes.
 */
class DeflateCompressor(private val noContextTakeover: Boolean) : Closeable {
    private val deflatedBytes = Buffer()
    /**
     * The true flag selects raw deflate, which has no zlib header or checksum.
     */
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val sink = DeflaterSink(deflatedBytes, deflater)

    fun deflate(buffer: Buffer) {
        // The output buffer must be empty before each payload
        require(deflatedBytes.size == 0L)

        if (noContextTakeover) {
            // Without a reset, the dictionary carries over between payloads, and the decompressor
            // must use the same setting.
            deflater.reset()
        }

        sink.write(buffer, buffer.size)
        // The flush forces all pending compressed output into deflatedBytes before the tail check.
        sink.flush()

        if (deflatedBytes.endsWith(tail)) {
            // Trim the last four tail bytes from the output buffer.
            val n = deflatedBytes.size - 4
            // For example, 20 output bytes ending in the tail leave 16.
            deflatedBytes.readAndWriteUnsafe().use { it.resizeBuffer(n) }
        } else {
            // Output that does not end in the tail gets one zero byte appended.
            deflatedBytes.writeByte(0)
        }

        // Replace payload with the deflated bytes.
        buffer.write(deflatedBytes, deflatedBytes.size)
    }

    private fun Buffer.endsWith(suffix: ByteString): Boolean = rangeEquals(size - suffix.size, suffix)

    override fun close() {
        sink.close()
    }
}
