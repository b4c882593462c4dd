/*
 * Models a checkbox-group input: value holds the selected strings, and a StringSetController
 * seeded from it is carried unchanged through each withValue copy.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckboxGroup
import controllers.StringSetController
import kotlinx.parcelize.Parcelize
import rules.ConditionRule
import app.ui.components.ConditionalComponent
import uicomponents.InputComponent
import uicomponents.SetValueUpdatable
import app.ui.components.UiComponent

@Parcelize
internal data class InputCheckboxGroupComponent(
    override val name: String,
    val value: Set<String>,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
) : UiComponent, InputComponent, ConditionalComponent, SetValueUpdatable<InputCheckboxGroupComponent> {

    // Starts empty; no rules are taken from the config.
    override val rules: List<ConditionRule> = mutableListOf()

    /**
     * Excluded from Moshi JSON and, being outside the primary constructor, also left out of
     * equals, hashCode and parcelling.
     */
    @Json(ignore = true)
    override var stringSetController: StringSetController = StringSetController(value)

    /**
     * Missing attributes or prefill give an empty set; toSet drops repeats, so a prefill of a, a,
     * b gives {a, b}.
     */
    constructor(config: InputCheckboxGroup) : this(
        name = config.name,
        value = config.attributes?.prefill?.toSet() ?: setOf(),
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
    )

    override fun withValue(newValue: Set<String>): InputCheckboxGroupComponent =
        copy(value = newValue).also {
            // copy seeds a fresh controller from newValue, and this line swaps back the one
            // already in use.
            it.stringSetController = this.stringSetController
        }
}
