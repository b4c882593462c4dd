package model

/**
 * Texts of the TAM information modal: title, HTML body and button label.
 */
data class TamInfoContent(
    val title: String,
    val content: String,
    val button: String,
)
