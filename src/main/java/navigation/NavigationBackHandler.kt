/*
 * Wires a navigation bar and an Android view's back press to the back and cancel actions that a
 * NavigationState selects.
 */
package navigation

import backpress.BackPressHelper
import resources.TagKeys
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar
import android.view.View

fun bindNavigationBack(navigationState: NavigationState, back: () -> Unit, cancel: () -> Unit, launchHelp: () -> Unit = { }, navigationBar: Pi2NavigationBar, backPressHandler: View) {
    navigationBar.setState(navigationState, back, cancel, launchHelp)
    fun handleBackPress() {
        // When the back button is hidden, a back press cancels instead of going back.
        if (navigationState.showBackButton) {
            back()
        } else {
            cancel()
        }
    }
    backPressHandler.setTag(TagKeys.backPressTag, object : Any() {})
    if (navigationState.handleBackPress) {
        BackPressHelper.setBackPressCallback(backPressHandler, ::handleBackPress)
    }
}
