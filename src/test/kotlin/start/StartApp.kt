package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testhost.DeviceHost
import java.io.File
import java.time.Duration

/**
 * The app's start (README): the host's part only. With the server stand-in running, it starts the launcher activity
 * that the manifest names, lets each screen run, saves a PNG of it under target/screens/, and starts the next
 * activity the app asks for, until the app asks for none. Run with `-Dtest=StartApp` (not part of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val backend = Backend.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            DeviceHost.prepare(app)
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            var intent: Intent? = launcher
            var n = 0
            while (intent != null && n < 10) {
                if (intent.component == null) { println("the app asks for $intent, which is outside it"); break }
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
                save(activity, "%02d-%s".format(++n, cls.simpleName))
                intent = shadowOf(activity).nextStartedActivity
            }
        } finally {
            backend.shutdown()
        }
    }

    private fun save(activity: Activity, name: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${activity.javaClass.name} -> ${out.path}")
    }
}
