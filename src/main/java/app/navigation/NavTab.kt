/*
 * Names the app's four navigation tabs, each with a route string.
 */
package app.navigation

enum class NavTab(val route: String) {
    MESSAGE("message"),
    INBOX("inbox"),
    PROFILE("profile"),
    DISCOVER("discover"),
}
