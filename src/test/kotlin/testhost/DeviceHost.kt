package testhost

import android.app.Application
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What a device has before the app runs and Robolectric's host does not: an ANDROID_ID (the interceptors send it as
 * x-device-id), and the manifest's providers started for this Application — WorkManager (androidx.startup; login and
 * token refresh schedule TokenRefreshWorker) and Picasso's context. Robolectric creates no manifest provider by
 * itself; the previous test's WorkManager is dropped first.
 */
object DeviceHost {
    fun prepare(app: Application = RuntimeEnvironment.getApplication()) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
    }
}
