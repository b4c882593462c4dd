package app.signup.legalupdates

/** Where the legal-updates dialog goes next: closed after consent, or one of its legal links. */
sealed class NewTermsNavigation {
    /** The consent was saved; the dialog closes. */
    object NavigationLink : NewTermsNavigation()

    class NavigationTerms(val countryCode: String) : NewTermsNavigation()

    class NavigationPrivacy(val countryCode: String) : NewTermsNavigation()

    /** The personal-information page, at the address the server sent with the form. */
    class NavigationPersonalInfo(val destination: String) : NewTermsNavigation()
}
