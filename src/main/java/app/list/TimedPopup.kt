/*
 * Base for short text popups. It inflates popup_text into a PopupWindow sized to its content, and
 * subclasses set text and the offsets before calling show. show dismisses the window, writes the
 * label and schedules another dismiss after duration milliseconds, which defaults to 2000.
 */
package app.list

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

abstract class TimedPopup(private val context: Context) {
    protected val popupWindow: PopupWindow = PopupWindow(context)
    private var duration: Long = 2000
    protected val view: View =
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.popup_text, null)
    protected val textView: TextView = view.findViewById(R.id.textView)
    /**
     * show reads this, so a subclass must assign text first, or the read throws.
     */
    protected lateinit var text: String
    protected var offsetX: Int = 0
    protected var offsetY: Int = 0

    init {
        with(popupWindow) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            // The popup is neither touchable nor focusable, so taps and key input reach whatever
            // lies beneath it.
            isTouchable = false
            isFocusable = false
            // The background is a 1x1 bitmap, which is transparent because a new ARGB_8888 bitmap
            // starts cleared.
            setBackgroundDrawable(
                BitmapDrawable(
                    context.resources,
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                )
            )
            contentView = view
        }
    }

    protected fun show() {
        popupWindow.dismiss()
        textView.text = text
        // A duration of 0 or less skips the auto-dismiss. Timers from earlier calls are not
        // cancelled, so one of them can close a popup shown later.
        if (duration > 0)
            Handler(Looper.getMainLooper()).postDelayed({ popupWindow.dismiss() }, duration)
    }

    companion object
}
