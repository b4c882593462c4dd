package app.listeners

/**
 * Row actions of the blocked and keys-sent member lists: the row's menu icon (with the icon's
 * window y position, where the menu opens) and the verification badge.
 */
interface LorviVoActions {
    fun onProfileMenuClick(pnum: String, position: Int)

    fun showVerificationDestination(isGovIdVerified: Boolean, nickname: String, gender: String?)
}
