/*
 * Describes what a dialog asks its host to do: cancel, launch an Intent, show a Fragment, set a
 * title or message, or show an error. Every action inherits one mutable handled flag from
 * DialogAction through OnceGuard, so a consumer can mark an action processed and skip it
 * afterwards.
 */
package dialog

import android.content.Intent
import androidx.fragment.app.Fragment
import app.once.OnceGuard

sealed class DialogResult {
    sealed class DialogAction(
        private var handled: Boolean = false
    ) : OnceGuard, DialogResult() {
        override fun hasRun(): Boolean = handled

        override fun markRun(ran: Boolean) {
            handled = ran
        }

        class CancelAction : DialogAction()

        class IntentAction(
            val intent: Intent
        ) : DialogAction()

        /**
         * cancelable travels with the fragment for the consumer to apply.
         */
        class FragmentResultAction(
            val fragmentResult: Fragment,
            val cancelable: Boolean
        ) : DialogAction()

        class TitleResAction(val titleRes: Int) : DialogAction()

        class TitleAction(val title: String) : DialogAction()

        class MessageAction(val message: String) : DialogAction()

        class ErrorMessageAction(val message: String) : DialogAction()

    }
}
