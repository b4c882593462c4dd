/*
 * Models the commands for the two-factor settings screen as a sealed hierarchy, so a when over it
 * can be exhaustive. Every DialogAction subtype carries its payload plus a handled flag, read and
 * written through OnceGuard's hasRun and markRun.
 */
package com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity.models

import android.content.Intent
import androidx.fragment.app.Fragment
import app.once.OnceGuard

/** What SettingsViewModel asks TwoFactorSettingsActivity to do; each action is handled once. */
sealed class TwoFactorSettingsActivityScene {
    /**
     * No subtype passes handled, so each action starts unhandled; markRun(false) resets it.
     */
    sealed class DialogAction(private var handled: Boolean = false) : TwoFactorSettingsActivityScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }

        class MessageAction(val message: String) : DialogAction()
        class ErrorMessageAction(val message: String) : DialogAction()
        class TitleResAction(val titleRes: Int) : DialogAction()
        class TitleAction(val title: String) : DialogAction()
        class IntentAction(val intent: Intent) : DialogAction()
        class FragmentResultAction(val fragmentResult: Fragment?, val isCancelable: Boolean) : DialogAction()
        class CancelAction : DialogAction()
    }
}
