/*
 * Callbacks for navigating up, down, or to the home screen.
 */
package app.mail.ui

interface NavigationCallbacks {
    fun onNavigateUp()

    fun onNavigateDown()

    fun onNavigateHome()
}
