package main

/** Where the older main screen (mae.MaeMainActivity) is asked to go: one of its three pages. */
enum class NavigationEvent(val page: Int) {
    PROFILE(0),
    DISCOVER(1),
    MESSAGES(2),
}
