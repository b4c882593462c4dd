package main

/** What an action on the older main screen opens for the member number it carries. */
enum class ActionTarget {
    PROFILE,
    CONVERSATION,
}
