/*
 * Marks whether the process is in the foreground or background, each with a lowercase label.
 */
package app.startup2

enum class ProcessState(val label: String) {
    FOREGROUND("foreground"),
    BACKGROUND("background");
}
