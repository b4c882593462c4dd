package app.ui.effects

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the activity's window for the soft keyboard opening or closing (the visible frame
 * shrinking by more than 15% of the root's height) and reports each change with the focused
 * EditText, if any. Stops when [lifecycleOwner] is destroyed.
 */
class KeyboardVisibilityObserver(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner,
    private val onChange: (isOpen: Boolean, focused: EditText?) -> Unit,
) : DefaultLifecycleObserver {

    private val root = activity.window.decorView.rootView
    private var open = false
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect().also(root::getWindowVisibleDisplayFrame)
        val nowOpen = root.height > 0 && root.height - frame.height() > root.height * 0.15
        if (nowOpen != open) {
            open = nowOpen
            onChange(nowOpen, activity.currentFocus as? EditText)
        }
    }

    init {
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
