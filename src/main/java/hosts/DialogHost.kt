package hosts

/** Dialogs the older main screen shows over itself. */
interface DialogHost {
    fun showEmailVerification(verificationState: Int)

    fun isEmailVerified(): Boolean

    fun showBonusUpsell()
}
