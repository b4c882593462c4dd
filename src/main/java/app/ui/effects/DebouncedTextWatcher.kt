package app.ui.effects

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

/**
 * Reports the text once typing has paused for [delayMillis]; each change restarts the wait, so
 * only the last text of a burst of edits reaches [onTextChanged].
 */
class DebouncedTextWatcher(
    private val delayMillis: Long = 500L,
    private val onTextChanged: (String) -> Unit,
) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        pending?.let(handler::removeCallbacks)
        val text = s?.toString().orEmpty()
        pending = Runnable { onTextChanged(text) }.also { handler.postDelayed(it, delayMillis) }
    }
}
