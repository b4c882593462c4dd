package testhost

import android.os.Looper
import backend.Backend
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf

/**
 * A job test class that runs against the server stand-in: started once before the class's tests, stopped after.
 * Each test ends only once its app is quiet (no call answered for a moment, the main looper idle), as a process
 * that ends would stop its calls: Robolectric keeps the JVM, so a late answer of the previous test ran in the next
 * one, posted to the shared main looper (even inside Robolectric's setup, before its ActivityThread existed) and
 * reading that test's session through the app's process-wide preference cache.
 */
abstract class ServerTest {
    @After fun endQuietly() { Ui.idleUntil(10_000) { backend.quietFor(150) && shadowOf(Looper.getMainLooper()).isIdle } }

    companion object {
        lateinit var backend: Backend

        @JvmStatic @BeforeClass fun startServer() { backend = Backend.start() }

        @JvmStatic @AfterClass fun stopServer() = backend.shutdown()
    }
}
