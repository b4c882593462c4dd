package testhost

import backend.Backend
import org.junit.AfterClass
import org.junit.BeforeClass

/** A job test class that runs against the server stand-in: started once before the class's tests, stopped after. */
abstract class ServerTest {
    companion object {
        lateinit var backend: Backend

        @JvmStatic @BeforeClass fun startServer() { backend = Backend.start() }

        @JvmStatic @AfterClass fun stopServer() = backend.shutdown()
    }
}
