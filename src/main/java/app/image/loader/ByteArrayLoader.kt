/*
 * Wraps a byte array in a ByteBuffer that shares the array's storage without copying it.
 */
package app.image.loader

import imaging.viewtarget.Options

import java.nio.ByteBuffer

class ByteArrayLoader : ModelLoader<ByteArray, ByteBuffer> {
    override fun load(data: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
