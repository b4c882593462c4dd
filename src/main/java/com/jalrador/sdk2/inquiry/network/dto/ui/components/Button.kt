package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.BaseButtonComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonCancelComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonSubmitComponentStyle
import kotlinx.parcelize.Parcelize

sealed interface Button : UiComponentConfig {
    override val attributes: Attributes?
    val styles: BaseButtonComponentStyle?

    enum class ButtonType { PRIMARY, SECONDARY }

    /**
     * [autoSubmit] makes a submit button press itself after a countdown; its text may hold
     * "{time}" for the seconds left.
     */
    @Parcelize
    data class Attributes(
        val text: String?,
        val buttonType: ButtonType? = null,
        val hidden: JsonLogicBoolean? = null,
        val disabled: JsonLogicBoolean? = null,
        val autoSubmit: AutoSubmit? = null,
    ) : UiComponentAttributes

    @Parcelize
    data class AutoSubmit(
        val enabled: Boolean?,
        val intervalSeconds: Int?,
        val countdownText: String?,
    ) : android.os.Parcelable
}

/** Sends the step's values to the server, which answers with the next step. */
@Parcelize
data class SubmitButton(
    override val name: String,
    override val attributes: Button.Attributes?,
    override val styles: ButtonSubmitComponentStyle? = null,
) : Button

/** Ends the inquiry as cancelled. */
@Parcelize
data class CancelButton(
    override val name: String,
    override val attributes: Button.Attributes?,
    override val styles: ButtonCancelComponentStyle? = null,
) : Button
