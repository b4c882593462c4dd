package model

/**
 * Texts of the "protect yourself from scams" modal: a title, four benefit lines and the button.
 */
data class ProtectYourselfModalUi(
    val title: String,
    val benefit1: String,
    val benefit2: String,
    val benefit3: String,
    val benefit4: String,
    val cta: String,
)
