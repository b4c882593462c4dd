/*
 * Defines the events and state of the main screen as one sealed hierarchy, so a when over
 * MainEvent can be checked for exhaustiveness. HandledEvent subclasses carry a mutable handled
 * flag through OnceGuard, so a consumer can mark an event as run and skip it when it is delivered
 * again. State is a plain value that holds dialog visibility and a payment label resource. Every
 * HandledEvent is a class rather than an object, so each instance starts with its own unset flag.
 */
package com.norravel.ashleymadison.xgen.ui.main

import app.once.OnceGuard
import verification.VerificationScreenType
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.gdpr.GdprExistingUser
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationBadgeModel

sealed class MainEvent {
    /**
     * hasRun reports the flag and markRun overwrites it with the given value, so markRun(false)
     * makes an event run again; the flag is per instance and shared by no other event.
     */
    sealed class HandledEvent(
        private var handled: Boolean = false
    ) : MainEvent(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }

        class ProfileDetailOpened(val otherProfile: Profile) : HandledEvent()
        class GdprUserLoaded(val gdprExistingUser: GdprExistingUser) : HandledEvent()

        class Start : HandledEvent()
        class OpenViewedMe : HandledEvent()
        class Stop : HandledEvent()
        class Open : HandledEvent()
        class Close : HandledEvent()
        class ScrollToItem(val index: Int) : HandledEvent()
        class Cancel : HandledEvent()
        class Recreate : HandledEvent()
        class NotifyItemChanged(val position: Int, val reloadAdapter: Boolean) : HandledEvent()
        class UnreadStatusChanged(val hasUnread: Boolean) : HandledEvent()

        class ForceRefresh(val isForce: Boolean) : HandledEvent()
        class ShowBonusUpsell : HandledEvent()

        class Finish : HandledEvent()
        class Refresh : HandledEvent()
        class Reset : HandledEvent()
        class ProfileStateChanged(val profileState: ProfileState) : HandledEvent()
        class Skip : HandledEvent()
        class Back : HandledEvent()
        class Dismiss : HandledEvent()
        class EmailVerificationRequired(val emailVerificationMode: Int) : HandledEvent()

        class PrimeAvatarUpdate(
            val photoUrl: String?,
            val placeholderRes: Int,
            val photoDescription: String,
            val isPrime: Boolean,
            val displayName: String,
            val verificationBadge: VerificationBadgeModel?,
            val subtitle: String,
            val profileNumber: String,
            val showPayment: Boolean,
            val showVerifyProfile: Boolean,
            val verifyProfileText: String,
            val showListShortcuts: Boolean,
        ) : HandledEvent()

        class VerificationScreenOpened(val verificationScreenType: VerificationScreenType) : HandledEvent()
    }


    /**
     * A data class outside HandledEvent, so it has no run flag and two States with equal fields
     * compare equal; its defaults hide the dialog and use the verification payment label.
     */
    data class State(
        val verificationDialogShowing: Boolean = false,
        val paymentLabelResId: Int = R.string.verification_dialog_payment_label,
    ) : MainEvent()
}
