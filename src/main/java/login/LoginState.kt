/*
 * Models login screen states as a sealed hierarchy whose handled and outcome classes each keep
 * their own handled flag behind OnceGuard, so OnceGuard can record whether a given state instance
 * has been acted on.
 */
package login

import app.once.OnceGuard

sealed class LoginState {
    /**
     * These are plain classes, not data classes, so two KeyedHandledState values with the same key
     * still keep separate handled flags.
     */
    sealed class HandledState(private var handled: Boolean = false) : LoginState(), OnceGuard {
        override fun hasRun(): Boolean = handled
        override fun markRun(value: Boolean) { handled = value }
        override fun runOnce(block: () -> Unit) { super<OnceGuard>.runOnce(block) }
        class KeyedHandledState(val key: String) : HandledState()
        class DefaultHandledState : HandledState()
    }

    sealed class LoginOutcome : LoginState() {
        /**
         * errorData carries the field errors and messages to show, and the handled flag starts
         * false unless one is passed in.
         */
        class LoginFormState(
            private var handled: Boolean = false,
            val errorData: LoginErrorData
        ) : LoginOutcome(), OnceGuard {

            override fun hasRun(): Boolean = handled
            override fun markRun(value: Boolean) { handled = value }
            override fun runOnce(block: () -> Unit) { super<OnceGuard>.runOnce(block) }

            enum class UsernameError {
                EMPTY,
                EMAIL
            }

            enum class PasswordError {
                EMPTY
            }
        }

        class ErrorHandledState(private var handled: Boolean = false) : LoginOutcome(), OnceGuard {

            override fun hasRun(): Boolean = handled
            override fun markRun(value: Boolean) { handled = value }
            override fun runOnce(block: () -> Unit) { super<OnceGuard>.runOnce(block) }

        }
    }
}
