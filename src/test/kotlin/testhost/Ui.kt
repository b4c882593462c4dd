package testhost

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf

/** What a user sees and taps: the main looper run until a condition holds, views found by their text. */
object Ui {
    /** Runs the main looper (and waits for the server's answers) until [done] or [timeoutMs]; returns [done]. */
    fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** Texts of the shown text views under [root]. */
    fun texts(root: View): List<String> = views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** The shown view under [root] whose text is [text]. */
    fun withText(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /** Taps the shown view under [root] whose text is [text]: the tap lands on it or, as on a device, on its nearest clickable parent (a list row). */
    fun tap(root: View, text: String) {
        var view: View = withText(root, text) ?: throw AssertionError("no \"$text\" among ${texts(root)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The intent with which [activity] started [target], after waiting for it (other starts, e.g. permission prompts, are skipped). */
    fun started(activity: android.app.Activity, target: Class<*>): android.content.Intent? {
        var found: android.content.Intent? = null
        idleUntil { found = found ?: generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }; found != null }
        return found
    }

    /** The window content of the activity. */
    fun screen(activity: FragmentActivity): View = activity.window.decorView

    /** The shown dialog fragment of type [T] in [activity], after waiting for it. */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        var found: T? = null
        idleUntil { found = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }; found != null }
        return found ?: throw AssertionError("no ${T::class.simpleName} shown; fragments: ${activity.supportFragmentManager.fragments}")
    }

    /** The window of a shown dialog fragment. */
    fun window(dialog: DialogFragment): View = dialog.requireDialog().window!!.decorView
}
