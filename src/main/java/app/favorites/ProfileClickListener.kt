/*
 * Adds a name-tap callback to the actions inherited from ProfileActionListener.
 */
package app.favorites

import app.profile.ProfileActionListener

interface ProfileClickListener : ProfileActionListener {
    fun onNameClick(govVerified: Boolean, nickname: String, gender: String?)
}
