/*
 * Compose modifier element that creates a nodes.DTFunctionNameNode from its text. update leaves an
 * existing node unchanged, and equality and hash depend only on text.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.node.ModifierNodeElement

internal class DTFunctionNameModifier(val text: String) : ModifierNodeElement<nodes.DTFunctionNameNode>() {
    override fun create() = nodes.DTFunctionNameNode(text)
    override fun update(node: nodes.DTFunctionNameNode) = Unit

    override fun equals(other: Any?) =
        other is DTFunctionNameModifier &&
                text == other.text

    override fun hashCode() = 17 * 31 + text.hashCode()
}
