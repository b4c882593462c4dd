/*
 * View contract for profile action controls bound to a ProfilePresenter. It shows errors, labels,
 * badges and messages, sets enabled and loading flags, and reports the selected action as a
 * string.
 */
package app.mail.ui

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

interface ProfileActionView {
    fun bindActionView(presenter: ProfilePresenter)
    fun showActionError(message: String)
    fun showActionLabel(label: String)
    fun showActionBadge(label: String, count: Int)
    fun showActionMessage(message: String)
    fun compareActionProfiles(current: Profile, next: Profile)
    fun updateActionProfiles(current: Profile, next: Profile)
    fun resetActions()
    fun setActionEnabled(enabled: Boolean)
    fun setActionLoading(loading: Boolean)

    fun onActionSelected(action: String)
}
