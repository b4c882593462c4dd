/*
 * Models outcomes as a sealed hierarchy whose HandledOutcome branch implements OnceGuard with a
 * boolean flag that hasRun reads and markRun writes. DismissedOutcome, InputOutcome and
 * CancelledOutcome each override both methods to use their own private flag rather than the one
 * HandledOutcome holds, and InputOutcome also carries optional text and an InputType.
 */
package app.outcome

import app.once.OnceGuard

sealed class Outcome {
    sealed class HandledOutcome(
        private var handled: Boolean = false
    ) : OnceGuard, Outcome() {
        override fun hasRun(): Boolean = handled

        override fun markRun(value: Boolean) {
            handled = value
        }

        class DismissedOutcome(
            private var dismissed: Boolean = false
        ) : OnceGuard, HandledOutcome() {
            override fun hasRun(): Boolean = dismissed

            override fun markRun(value: Boolean) {
                dismissed = value
            }
        }

        class InputOutcome(
            private var confirmed: Boolean = false,
            val text: String? = null,
            val type: InputType? = null
        ) : OnceGuard, HandledOutcome() {
            enum class InputType {
                EMPTY, EMAIL
            }

            /**
             * Confirmation is stored apart from text and type, so an outcome can hold input while
             * hasRun still returns false.
             */
            override fun hasRun(): Boolean = confirmed

            override fun markRun(value: Boolean) {
                confirmed = value
            }
        }

        class CancelledOutcome(
            private var cancelled: Boolean = false
        ) : OnceGuard, HandledOutcome() {
            override fun hasRun(): Boolean = cancelled

            override fun markRun(value: Boolean) {
                cancelled = value
            }
        }
    }
}
