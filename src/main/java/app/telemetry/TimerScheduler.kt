/*
 * Stores a caller-supplied coroutine scope, lock and configuration source; the class declares
 * nothing beyond them.
 */
package app.telemetry

import app.config2.ConfigurationDataSource
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope

class TimerScheduler(
    private val coroutineScope: CoroutineScope,
    private val lock: ReentrantLock,
    private val serverConfigDataSource: ConfigurationDataSource
) {
}
