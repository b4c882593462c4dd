package hosts

import main.ActionTarget
import main.NavigationEvent

/** Page changes and member actions requested of the older main screen. */
interface NavigationHost {
    fun handleNavigation(event: NavigationEvent)

    fun handleAction(target: ActionTarget, value: String)

    fun openDiscover()

    fun showScreen(id: String)
}
