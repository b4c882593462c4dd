/*
 * Submit and cancel button components built from their network configs; the attributes read as
 * null when a config has none.
 */
package app.ui.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CancelButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.SubmitButton
import conditions.ConditionRule
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Submits the step. With auto-submit enabled it also scopes the step's countdown: the interval
 * is null when auto-submit is off or has no interval.
 */
@Parcelize
internal data class SubmitButtonComponent(
    override val name: String,
    val text: String?,
    override val hidden: JsonLogicBoolean?,
    val disabled: JsonLogicBoolean?,
    override val autoSubmitIntervalSeconds: Int?,
    override val autoSubmitCountdownText: String?,
) : UiComponent, ComponentScope, ConditionalComponent {
    /**
     * The interval is kept only when autoSubmit.enabled is exactly true: enabled true with
     * intervalSeconds 10 gives 10, while false or null gives null. The countdown text is copied
     * whatever enabled is.
     */
    constructor(config: SubmitButton) : this(
        name = config.name,
        text = config.attributes?.text,
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
        autoSubmitIntervalSeconds = config.attributes?.autoSubmit
            ?.takeIf { it.enabled == true }?.intervalSeconds,
        autoSubmitCountdownText = config.attributes?.autoSubmit?.countdownText,
    )

    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode and copy, and a
     * component read back from a parcel starts with a new empty list.
     */
    @IgnoredOnParcel
    override val rules: List<ConditionRule> = mutableListOf()
}

@Parcelize
internal data class CancelButtonComponent(
    override val name: String,
    val text: String?,
    override val hidden: JsonLogicBoolean?,
) : UiComponent, ConditionalComponent {
    constructor(config: CancelButton) : this(config.name, config.attributes?.text, config.attributes?.hidden)

    @IgnoredOnParcel
    override val rules: List<ConditionRule> = mutableListOf()
}
