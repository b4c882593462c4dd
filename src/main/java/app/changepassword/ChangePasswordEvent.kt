package app.changepassword

sealed class ChangePasswordEvent {

    /**
     * Carries no payload; every Init compares equal, unlike the data class events.
     */
    data object Init : ChangePasswordEvent()

    /**
     * Carries the values of all three password fields for submission.
     */
    data class SubmitAndPrepareData(
        val existingPassword: String,
        val newPassword: String,
        val confirmPassword: String,
    ) : ChangePasswordEvent()

    /**
     * Requests validation of a single field's value.
     *
     * @param type  which field changed
     * @param value current value of that field
     */
    data class ValidateInput(
        val type: PasswordField,
        val value: String,
    ) : ChangePasswordEvent()
}
