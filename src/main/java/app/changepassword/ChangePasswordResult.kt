/*
 * Models change-password results as one-shot submission states or per-field UI states. Loading,
 * Success and Error share one Handled base, while FieldData and FieldError each keep their own
 * flag. Every state has a mutable handled flag that starts false, is read through hasRun and is
 * written through markRun, so a consumer can mark a state as seen.
 */
package app.changepassword

import app.once.OnceGuard
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest

sealed class ChangePasswordResult {

    // ================= HANDLE / RESULT STATES =================

    sealed class Handled(
        private var handled: Boolean = false,
    ) : ChangePasswordResult(), OnceGuard {
        override fun hasRun() = handled
        /**
         * markRun stores whatever value it is given, so passing false makes the state unhandled
         * again.
         */
        override fun markRun(ran: Boolean) { handled = ran }

        class Loading : Handled()

        class Success(
            val data: PostChangePasswordRequest,
        ) : Handled()

        class Error(
            val error: String,
        ) : Handled()
    }

    // ================= FIELD STATES =================

    sealed class FieldState : ChangePasswordResult() {

        class FieldData(
            val data: ChangePasswordUIData,
            private var handled: Boolean = false,
        ) : FieldState(), OnceGuard {
            override fun hasRun() = handled
            override fun markRun(ran: Boolean) { handled = ran }
        }

        /**
         * @param type  which password field has an inline error
         * @param error error message for that field
         */
        class FieldError(
            val type: PasswordField,
            val error: String,
            private var handled: Boolean = false,
        ) : FieldState(), OnceGuard {
            override fun hasRun() = handled
            override fun markRun(ran: Boolean) { handled = ran }
        }
    }
}
