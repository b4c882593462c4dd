package textcontrol

/** Holds the text of an input between renderings and tells its listeners when it changes. */
class TextController(text: String) {
    private val listeners = mutableListOf<(String) -> Unit>()

    var text: String = text
        set(value) {
            if (value == field) return
            field = value
            listeners.forEach { it(value) }
        }

    fun addListener(listener: (String) -> Unit) {
        listeners += listener
    }
}

object TextControllers {
    fun create(text: String) = TextController(text)
}
