/*
 * Models a confirmation-code input whose text sits in value, with a TextController seeded from it
 * and a TextFieldState. withValue returns a copy that keeps the existing controller.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputConfirmationCode
import kotlinx.parcelize.Parcelize
import rules.ConditionRule
import textcontrol.TextController
import textcontrol.TextControllerFactory
import textfield.TextFieldState
import app.ui.components.ConditionalComponent
import uicomponents.InputComponent
import uicomponents.StringValueUpdatable
import app.ui.components.UiComponent

@Parcelize
internal data class InputConfirmationCodeComponent(
    override val name: String,
    val value: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?
) : UiComponent, StringValueUpdatable<InputConfirmationCodeComponent>, InputComponent,
    ConditionalComponent {

    // Starts empty; no rules are taken from the config.
    override val rules: List<ConditionRule> = mutableListOf()

    /**
     * Skipped by Moshi; as a body property it is left out of equals, hashCode and parcelling, so a
     * restored instance rebuilds it from value.
     */
    @Json(ignore = true)
    override var textController: TextController = TextControllerFactory.create(value)

    /**
     * Each instance, including every copy made by withValue, constructs its own state object.
     */
    val textFieldState: TextFieldState = TextFieldState()

    /**
     * Absent attributes or prefill start the code as an empty string.
     */
    constructor(config: InputConfirmationCode) : this(
        name = config.name,
        value = config.attributes?.prefill ?: "",
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled
    )

    override fun withValue(newString: String): InputConfirmationCodeComponent =
        this.copy(value = newString).also {
            it.textController = this.textController
        }
}
