package app.changepassword

import app.once.OnceGuard
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest

/**
 * Every leaf state carries its own mutable handled flag, starting false.
 */
sealed class ChangePasswordResult {

    // ================= HANDLE / RESULT STATES =================

    sealed class Handled(
        override var handled: Boolean = false,
    ) : ChangePasswordResult(), OnceGuard {

        /**
         * A class, not an object, so each emission gets a fresh handled flag.
         */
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

        /**
         * FieldState does not implement OnceGuard, so each field state declares handled itself.
         */
        class FieldData(
            val data: ChangePasswordUIData,
            override var handled: Boolean = false,
        ) : FieldState(), OnceGuard

        /**
         * @param type  which password field has an inline error
         * @param error error message for that field
         */
        class FieldError(
            val type: PasswordField,
            val error: String,
            override var handled: Boolean = false,
        ) : FieldState(), OnceGuard
    }
}
