/*
 * Holds terms and privacy path templates, each with one %s slot; formatting the terms one with en
 * gives /en/terms/.
 */
package app.config3

object UrlTemplates {

    private val termsPathTemplate: String = "/%s/terms/"
    private val privacyPathTemplate: String = "/%s/privacy/"

    fun getPrivacyPathTemplate(): String {
        return privacyPathTemplate
    }

    fun getTermsPathTemplate(): String {
        return termsPathTemplate
    }

}
