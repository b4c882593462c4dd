/*
 * Holds one password input's title, optional length limit, helper text and error.
 */
package app.changepassword

data class ChangePasswordInputData(
    val title: String,
    val maxLength: Int?,
    val helperText: String,
    val error: String,
)
