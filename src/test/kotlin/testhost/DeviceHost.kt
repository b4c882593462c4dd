package testhost

import android.app.Application
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.RuntimeEnvironment

/**
 * What a device has before the app runs and Robolectric's does not: an ANDROID_ID (the interceptors send it as
 * x-device-id), and WorkManager started for this Application (a device starts it from the manifest's androidx.startup
 * provider, which Robolectric does not run; the previous test's instance is dropped first).
 */
object DeviceHost {
    fun prepare(app: Application = RuntimeEnvironment.getApplication()) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
    }
}
