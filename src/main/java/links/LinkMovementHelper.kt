package links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * A LinkMovementMethod that first offers a tapped link's URL to a listener: when the listener
 * returns true the tap is handled, otherwise the link opens as usual.
 */
class LinkMovementHelper : LinkMovementMethod() {
    private var listener: ((TextView, String?) -> Boolean)? = null

    fun setOnLinkClickListener(listener: (TextView, String?) -> Boolean) {
        this.listener = listener
    }

    fun setLinkClickListener(listener: (TextView, String?) -> Boolean) = setOnLinkClickListener(listener)

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val onLink = listener
        if (onLink != null && event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            if (layout != null) {
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
                if (span != null) {
                    val url = (span as? URLSpan)?.url
                    if (onLink(widget, url)) return true
                    span.onClick(widget)
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        @JvmStatic fun create(): LinkMovementHelper = LinkMovementHelper()
        @JvmStatic fun createMovementMethod(): LinkMovementHelper = create()
        /** A new instance each time, so one screen's listener never reaches another's links. */
        @JvmStatic fun getInstance(): LinkMovementHelper = create()
    }
}
