// Stand-in for the progress-button library (com.github.razir.progressbutton, not served): the called
// members only. showProgress puts a spinning CircularProgressDrawable in place of the button's text,
// hideProgress takes it away and sets the text back.
package com.github.razir.progressbutton

import android.graphics.drawable.Animatable
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

object DrawableButton {
    const val GRAVITY_TEXT_START = 0
    const val GRAVITY_TEXT_END = 1
    const val GRAVITY_CENTER = 2
}

class ProgressParams {
    var progressColor: Int? = null
    var gravity: Int = DrawableButton.GRAVITY_TEXT_END
    var buttonText: String? = null
}

fun TextView.showProgress(params: ProgressParams.() -> Unit) {
    val p = ProgressParams().apply(params)
    val spinner = CircularProgressDrawable(context).apply {
        p.progressColor?.let { setColorSchemeColors(it) }
        setStyle(CircularProgressDrawable.DEFAULT)
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        start()
    }
    text = if (p.gravity == DrawableButton.GRAVITY_CENTER) "" else p.buttonText ?: ""
    if (p.gravity == DrawableButton.GRAVITY_TEXT_START) {
        setCompoundDrawables(spinner, null, null, null)
    } else {
        setCompoundDrawables(null, null, spinner, null)
    }
}

fun TextView.hideProgress(newText: String? = null) {
    compoundDrawables.forEach { (it as? Animatable)?.stop() }
    setCompoundDrawables(null, null, null, null)
    text = newText
}

fun TextView.hideProgress(@StringRes newTextRes: Int) = hideProgress(context.getString(newTextRes))
