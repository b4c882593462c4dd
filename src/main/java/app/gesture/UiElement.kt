/*
 * Describes a UI element by name, components and id; each name records where it came from.
 */
package app.gesture

data class UiElement(
    val name: ElementName,
    val components: List<String>,
    val id: String
) {
    data class ElementName(
        val value: String,
        val origin: ElementNameOrigin
    ) {
        enum class ElementNameOrigin {
            TEXT,
            MASKED,
            COMPONENT
        }
    }
}
