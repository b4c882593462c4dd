/*
 * Unbinds by requesting a future on the main dispatcher, blocking on it off the main thread, then
 * calling into its result back on main.
 */
package app.camera

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

object CameraHelper {
    private fun getCameraProvider(future: od.e_2<*>) =
        (future.get() as U.g_2)

    suspend fun unbind(context: Context) {
        val future = withContext(Dispatchers.Main) {
            U.g_2.i.b(context)
        }

        // The blocking get() runs on IO, and runInterruptible turns coroutine cancellation into an
        // interrupt of that wait.
        val p = runInterruptible(Dispatchers.IO) {
            getCameraProvider(future)
        }
        withContext(Dispatchers.Main) {
            try {
                p.y()
            } catch (e: D.O_2) {
                // no-op
            }
        }
    }
}
