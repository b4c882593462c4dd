package compression

import java.io.Closeable
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource

/**
 * Decompresses a single raw-deflate payload.
 *
 * The payload in the given buffer is replaced with its inflated bytes.
 */
class DeflateDecompressor(private val noContextTakeover: Boolean) : Closeable {
    private val deflatedBytes = Buffer()
    /**
     * Raw inflate, matching the compressor's raw deflate.
     */
    private val inflater = Inflater(true)
    private val source = InflaterSource(deflatedBytes, inflater)

    fun inflate(buffer: Buffer) {
        // The input buffer must be empty before each payload
        require(deflatedBytes.size == 0L)

        if (noContextTakeover) {
            // Must match the compressor's setting, or the carried-over dictionary and the fresh
            // one will disagree.
            inflater.reset()
        }

        // Concatenate the payload and the tail. (mutates deflatedBytes)
        deflatedBytes.writeAll(buffer)
        // Four fixed bytes are appended after the payload before inflating.
        deflatedBytes.writeInt(0x0000FFFF)

        // Make sure we don't do more work than was expected. We don't want to spend too much time
        // stuck in here.
        val totalBytesToRead = inflater.bytesRead + deflatedBytes.size

        // The loop stops once the new input is consumed or the stream ends. For example, with 100
        // bytes already read and 14 queued, it stops at 114. Bytes left unread make the next
        // call's require fail.
        do {
            // Read the inflated bytes into the buffer.
            source.readOrInflate(buffer, Long.MAX_VALUE)
        } while ((
            inflater.bytesRead < totalBytesToRead &&
                !inflater.finished()
            ))
    }

    override fun close() {
        source.close()
    }
}
