package app.camera

import android.media.Image
import java.nio.ByteBuffer

object Yuv420Converter {

    /**
     * Converts the planes of a YUV_420_888 image into an NV21 byte buffer.
     *
     * The planes may already be laid out as NV21 or as another variant of YUV;
     * both layouts are handled.
     */
    fun toNv21(
        yuv420888planes: Array<Image.Plane>,
        width: Int,
        height: Int,
    ): ByteBuffer {
        val ySize = width * height
        // One full-size Y plane plus quarter-size V and U planes, e.g. 640x480 gives 307200 +
        // 76800*2 = 460800 bytes.
        val nv21Size = ySize + (ySize / 4) * 2
        val nv21 = ByteArray(nv21Size)

        if (isInterleavedUv(yuv420888planes, width, height)) {
            // UV already interleaved as VUVU: copy the buffers in bulk
            yuv420888planes[0].buffer.rewind()
            yuv420888planes[0].buffer.get(nv21, 0, ySize)

            val uBuffer = yuv420888planes[1].buffer
            val vBuffer = yuv420888planes[2].buffer
            // In VUVU memory the V plane starts one byte before U, so one V byte followed by the U
            // buffer yields the whole chroma block.
            vBuffer.get(nv21, ySize, 1)
            // ySize/2 - 1 bytes, because the V byte above completes the ySize/2 chroma block.
            uBuffer.get(nv21, ySize + 1, ySize * 2 / 4 - 1)
        } else {
            // planar YUV must be sorted manually
            copyPlaneInto(yuv420888planes[0], width, height, nv21, 0, 1)
            copyPlaneInto(yuv420888planes[1], width, height, nv21, ySize + 1, 2)
            // V goes at ySize and U at ySize + 1, both with step 2, producing VUVU order.
            copyPlaneInto(yuv420888planes[2], width, height, nv21, ySize, 2)
        }
        return ByteBuffer.wrap(nv21)
    }

    /**
     * Indicates if YUV data is in NV21 or another variant. NV21 stores UV as VUVU.
     * This function checks V and U planes to see if they're interleaved.
     */
    private fun isInterleavedUv(
        planes: Array<Image.Plane>,
        width: Int,
        height: Int,
    ): Boolean {
        val uBuffer = planes[1].buffer
        val vBuffer = planes[2].buffer
        val uvPosition = vBuffer.position()
        val uvLimit = uBuffer.limit()
        // Shift V forward and trim U's end so both windows should cover the same shared bytes when
        // the planes overlap.
        vBuffer.position(uvPosition + 1)
        uBuffer.limit(uvLimit - 1)
        // For 640x480 this is 153600 - 2 = 153598.
        val nv21Len = width * height * 2 / 4 - 2
        val isInterleavedUv = vBuffer.remaining() == nv21Len && vBuffer.compareTo(uBuffer) == 0
        // Position and limit are restored so later reads see the buffers unchanged.
        vBuffer.position(uvPosition)
        uBuffer.limit(uvLimit)
        return isInterleavedUv
    }

    /**
     * Copies a plane of an image into [out], starting at [offset] and advancing by
     * [pixelStride] for each sample.
     *
     * Pixel stride indicates how much space between components, for example, 2 when U and V are
     * interleaved.
     */
    private fun copyPlaneInto(
        plane: Image.Plane,
        width: Int,
        height: Int,
        out: ByteArray,
        offset: Int,
        pixelStride: Int,
    ) {
        val buffer = plane.buffer
        buffer.rewind()
        // Rounds up because the last row may be shorter than rowStride.
        val bufferHeight = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
        if (bufferHeight == 0) return
        // For a half-height chroma plane this halves the width, e.g. 640 / (480 / 240) = 320.
        val bufferWidth = width / (height / bufferHeight)
        var colOffset = offset
        var rowOffset = 0
        repeat(bufferHeight) {
            var bufferOffset = rowOffset
            repeat(bufferWidth) {
                // Absolute reads, so the buffer position stays put.
                out[colOffset] = buffer[bufferOffset]
                colOffset += pixelStride
                bufferOffset += plane.pixelStride
            }
            rowOffset += plane.rowStride
        }
    }
}
