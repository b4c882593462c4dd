/*
 * Workflow environment key for SystemBarStyler; reading it with no styler stored throws.
 */
package app.ui

import com.squareup.workflow1.ui.ViewEnvironmentKey

object SystemBarStylerKey : ViewEnvironmentKey<SystemBarStyler>(SystemBarStyler::class) {
    override val default: SystemBarStyler
        get() = error("Unset")
}
