package app.contactus

/**
 * One-shot navigation events sent from the view model to the fragment.
 */
sealed class ContactUsNavigation {

    /**
     * Call the given phone number.
     */
    class DialPhone(val phoneNumber: String) : ContactUsNavigation()

    /**
     * Opens the next screen.
     * */
    object OpenNextScreen : ContactUsNavigation()

    /**
     * Navigate back.
     * */
    object NavigateBack : ContactUsNavigation()
}
