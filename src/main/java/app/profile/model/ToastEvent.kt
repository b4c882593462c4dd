package app.profile.model

/**
 * A tooltip request for a profile header button: 1000 favorite, 1001 wink, any other the private
 * key button.
 */
data class ToastEvent(val type: Int)
