/*
 * Holds the error details a login attempt can report, each defaulting to null or false, so
 * LoginErrorData() means there is nothing to show.
 */
package login

data class LoginErrorData(
    val loginUsernameError: LoginState.LoginOutcome.LoginFormState.UsernameError? = null,
    val loginPasswordError: LoginState.LoginOutcome.LoginFormState.PasswordError? = null,
    val loginError: CharSequence? = null,
    val link: String? = null,
    val inquiryId: String? = null,
    val shouldShowDefaultSuspendedError: Boolean = false,
    val shouldShowDefaultError: Boolean = false,
    val shouldShowNetworkError: Boolean = false,
    val shouldShowPersona: Boolean = false
)
