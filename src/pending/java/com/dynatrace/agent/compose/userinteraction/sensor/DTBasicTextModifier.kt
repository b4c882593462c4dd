/*
 * Compose modifier element that creates a nodes.DTBasicTextNode from its text. update leaves an
 * existing node unchanged, and equality and hash depend only on text.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.node.ModifierNodeElement

internal class DTBasicTextModifier(val text: String) : ModifierNodeElement<nodes.DTBasicTextNode>() {
    override fun create() = nodes.DTBasicTextNode(text)
    override fun update(node: nodes.DTBasicTextNode) = Unit

    override fun equals(other: Any?) =
        other is DTBasicTextModifier &&
                text == other.text

    override fun hashCode() = 17 * 31 + text.hashCode()
}
