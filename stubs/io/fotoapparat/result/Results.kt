// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat): results that arrive later, on the main thread; a failed
// operation hands null to the callback, as Fotoapparat does.
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

class PendingResult<T> internal constructor(private val future: Future<T>, private val executor: Executor) {
    fun whenAvailable(callback: (T?) -> Unit) {
        executor.execute {
            val value = try { future.get() } catch (e: Exception) { null }
            Handler(Looper.getMainLooper()).post { callback(value) }
        }
    }

    internal companion object {
        fun <T> of(executor: Executor, work: () -> T): PendingResult<T> =
            PendingResult(FutureTask(work).also { executor.execute(it) }, executor)
    }
}

/** A photo taken by the camera: its JPEG bytes, as the camera hands them over. */
class PhotoResult internal constructor(private val jpeg: Future<ByteArray>, private val executor: Executor) {
    fun saveToFile(file: File): PendingResult<Unit> = PendingResult.of(executor) { file.writeBytes(jpeg.get()) }

    internal companion object {
        fun of(executor: Executor, take: () -> ByteArray): PhotoResult {
            return PhotoResult(FutureTask(take).also { executor.execute(it) }, executor)
        }
    }
}
