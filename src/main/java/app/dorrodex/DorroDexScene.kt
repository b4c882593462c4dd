package app.dorrodex

import app.once.OnceGuard

internal sealed class DorroDexScene {

    // Each action carries a flag so that it is handled only once
    sealed class Action(
        private var handled: Boolean = false
    ) : DorroDexScene(), OnceGuard {
        /**
         * The handled flag is exposed through OnceGuard. markRun can also set it back to false so
         * the action runs again.
         */
        override fun hasRun() = handled
        override fun markRun(value: Boolean) {
            handled = value
        }

        class Dismiss : Action()

        class ShowError(val error: String) : Action()

        class ShowInfo : Action()

        class Close : Action()
    }

    class SetUiState(val data: DorroDexUiData) : DorroDexScene()
}
