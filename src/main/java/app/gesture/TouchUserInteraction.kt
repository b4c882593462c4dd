/*
 * Pairs the touch positions with the element hit and an optional responder element.
 */
package app.gesture

data class TouchUserInteraction(
    val positions: List<TouchEvent>,
    val element: UiElement,
    val responder: UiElement?
)
