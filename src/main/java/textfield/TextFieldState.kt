package textfield

/** What a text field shows: nothing special, an error (text, or a string resource when not -1), or valid. */
sealed class TextFieldState {
    object NeutralState : TextFieldState()

    data class ErrorState(val message: String? = null, val messageResId: Int = -1) : TextFieldState()

    object ValidState : TextFieldState()
}
