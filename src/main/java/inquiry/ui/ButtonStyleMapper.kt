/*
 * Turns a submit-button style into an action-button style, copying the padding, margin, font,
 * color, size and border values across while always setting justification to the end position.
 */
package inquiry.ui

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonActionComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonSubmitComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements

/**
 * Arguments are positional, so their order must match the ButtonActionComponentStyle constructor;
 * swapping two fields of the same type would still compile.
 */
fun ButtonSubmitComponentStyle.toButtonActionStyle(): ButtonActionComponentStyle {
    return ButtonActionComponentStyle(
        padding,
        margin,
        // Action buttons are always justified to the end.
        AttributeStyles.ButtonBasedJustifyStyle(
            StyleElements.Position(StyleElements.PositionType.END)
        ),
        fontFamily,
        fontSize,
        fontWeight,
        letterSpacing,
        lineHeight,
        textColor,
        height,
        width,
        backgroundColor,
        borderColor,
        borderRadius,
        borderWidth
    )
}
