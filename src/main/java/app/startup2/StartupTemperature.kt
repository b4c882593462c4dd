/*
 * Classifies a startup as cold, warm or hot, each with a lowercase label.
 */
package app.startup2

enum class StartupTemperature(val label: String) {
    COLD("cold"),
    WARM("warm"),
    HOT("hot");
}
