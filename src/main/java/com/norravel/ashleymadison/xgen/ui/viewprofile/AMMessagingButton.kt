/*
 * A compound view that inflates its own layout into itself and restyles it for enabled and
 * disabled states. setEnabled changes the container background, the icon drawable and the label's
 * enabled flag together.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ashleymadison.mobile.R
import com.fullstory.instrumentation.InstrumentInjector

class AMMessagingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This init block must come before the property initializers below. Kotlin runs them in
     * declaration order, and findViewById needs the inflated children.
     */
    init {
        View.inflate(context, R.layout.xgen_layout_messaging_button, this)
    }

    private var container: ViewGroup = findViewById(R.id.container)
    private var label: TextView = findViewById(R.id.label)
    private var icon: ImageView = findViewById(R.id.icon)

    /**
     * Does not call super.setEnabled, so this view's own isEnabled value is left unchanged. Only
     * the inner views change.
     */
    override fun setEnabled(enabled: Boolean) {
        container.setBackgroundResource(if (enabled) R.drawable.xgen_button_primary_ashley_watermelon else R.drawable.xgen_button_primary_disabled)
        // Sets the icon through the instrumentation wrapper rather than calling setImageResource
        // on the ImageView directly.
        InstrumentInjector.Resources_setImageResource(icon, if (enabled) R.drawable.ic_chat_white else R.drawable.ic_chat_solid)
        label.isEnabled = enabled
    }
}
