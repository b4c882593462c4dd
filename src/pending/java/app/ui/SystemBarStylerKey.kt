package app.ui

import scope.ScopeKey

object SystemBarStylerKey : ScopeKey<SystemBarStyler>(SystemBarStyler::class) {
    override fun defaultValue(): SystemBarStyler {
        // No default styler exists; reading this key unset throws IllegalStateException.
        error("Unset")
    }
}
