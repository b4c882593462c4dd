/*
 * Holds the copy texts for a terms-consent screen; promoCopy may be null.
 */
package app.signup.legalupdates

data class NewTermsConsentModel(
    val isExpressConsent: Boolean,
    val headerCopy: String,
    val descriptionCopy: String,
    val ctaCopy: String,
    val termsCopy: String,
    val promoCopy: String?,
) {
    companion object
}
