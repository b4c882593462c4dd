/*
 * Title and text components built from their network configs: each keeps the name, text and hidden
 * condition, the last two null when the config has no attributes.
 */
package app.ui.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import conditions.ConditionRule
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TitleComponent(
    override val name: String,
    val text: String?,
    override val hidden: JsonLogicBoolean?,
) : UiComponent, ConditionalComponent {
    constructor(config: Title) : this(config.name, config.attributes?.text, config.attributes?.hidden)

    /**
     * As in the button components, rules sits outside the constructor, so equality and parcelling
     * ignore it and each new instance starts empty.
     */
    @IgnoredOnParcel
    override val rules: List<ConditionRule> = mutableListOf()
}

@Parcelize
internal data class TextComponent(
    override val name: String,
    val text: String?,
    override val hidden: JsonLogicBoolean?,
) : UiComponent, ConditionalComponent {
    constructor(config: Text) : this(config.name, config.attributes?.text, config.attributes?.hidden)

    @IgnoredOnParcel
    override val rules: List<ConditionRule> = mutableListOf()
}
