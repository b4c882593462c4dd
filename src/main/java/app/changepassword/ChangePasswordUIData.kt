/*
 * Groups the three input fields with hint and button labels for the change-password screen.
 */
package app.changepassword

data class ChangePasswordUIData(
    val existingPassword: ChangePasswordInputData,
    val newPassword: ChangePasswordInputData,
    val confirmPassword: ChangePasswordInputData,
    val passwordHintTitle: String,
    val passwordHintPoints: List<String>,
    val passwordConfirmButton: String,
    val passwordCancelButton: String,
)
