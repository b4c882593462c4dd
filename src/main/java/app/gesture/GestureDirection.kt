/*
 * Direction labels for a gesture, each with its JSON string.
 */
package app.gesture

internal enum class GestureDirection(val jsonValue: String) {
    UP("up"),
    DOWN("down"),
    LEFT("left"),
    RIGHT("right"),
    COMPLEX("complex"),
}
