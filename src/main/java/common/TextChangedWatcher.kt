package common

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that passes each text change (text, start, before, count) to [onChanged]. */
class TextChangedWatcher(private val onChanged: (CharSequence?, Int, Int, Int) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onChanged(s, start, before, count)
    override fun afterTextChanged(s: Editable?) = Unit
}
