package app.cache

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

/**
 * A sink that forwards all data to [delegate], but swallows any [IOException].
 *
 * A failure on a write call latches this sink so that further data is quietly accepted and discarded.
 *
 * @param delegate to forward all sink calls to.
 * @param onException callback for IOExceptions that are latched.
 */
class FaultHidingSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {

    /**
     * Once set, never cleared; a failed sink stays latched for its lifetime.
     */
    private var hasFailed = false

    override fun write(source: Buffer, byteCount: Long) {
        if (hasFailed) {
            // Still consumes the bytes so callers see the write succeed and the source buffer is
            // drained.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            hasFailed = true
            onException(e)
        }
    }

    override fun flush() {
        if (hasFailed) {
            return
        }
        try {
            super.flush()
        } catch (e: IOException) {
            hasFailed = true
            onException(e)
        }
    }

    /**
     * Always reaches the delegate, even after a failure, so it is released.
     */
    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasFailed = true
            onException(e)
        }
    }

}
