/*
 * Describes an error; isNetworkError selects which snackbar message the dialog shows.
 */
package app.signup.legalupdates

data class NewTermsError(
    val isNetworkError: Boolean = false
)
