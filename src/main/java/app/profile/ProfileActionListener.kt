package app.profile

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * The profile actions a member list's rows report: open the profile, open a conversation, and
 * add or remove the member from favorites (with the row's adapter position).
 */
interface ProfileActionListener {
    fun openProfile(profile: Profile)

    fun openConversation(profile: Profile)

    fun addFavorite(position: Int, profile: Profile)

    fun removeFavorite(position: Int, profile: Profile)
}
