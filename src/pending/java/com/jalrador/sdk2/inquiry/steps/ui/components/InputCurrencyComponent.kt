/*
 * Models a currency input holding a nullable number and an optional error-text style, backed by a
 * NumberController seeded from the initial value. withValue copies the component but keeps the
 * same controller instance.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCurrency
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import controllers.NumberController
import kotlinx.parcelize.Parcelize
import rules.ConditionRule
import app.ui.components.ConditionalComponent
import uicomponents.InputComponent
import uicomponents.NumberValueUpdatable
import app.ui.components.UiComponent

@Parcelize
internal data class InputCurrencyComponent(
    override val name: String,
    val value: Number?,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val errorTextStyle: TextBasedComponentStyle?
) : UiComponent, NumberValueUpdatable<InputCurrencyComponent>, InputComponent,
    ConditionalComponent {

    // Starts empty; no rules are taken from the config.
    override val rules: List<ConditionRule> = mutableListOf()

    /**
     * Ignored by Moshi and, declared in the body, absent from equals, hashCode and parcelling.
     */
    @Json(ignore = true)
    override var numberController: NumberController = NumberController(value)

    /**
     * No attributes or prefill leaves value null, which is passed as is to NumberController; no
     * styles leaves errorTextStyle null.
     */
    constructor(config: InputCurrency) : this(
        name = config.name,
        value = config.attributes?.prefill,
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
        errorTextStyle = config.styles?.errorTextStyle
    )

    override fun withValue(newValue: Number?) = copy(value = newValue).also {
        // Replaces the controller that copy just created from newValue, so callers keep working
        // with the original.
        it.numberController = this.numberController
    }
}
