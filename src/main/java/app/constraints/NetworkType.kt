package app.constraints

/**
 * The kind of network a work spec needs.
 */
enum class NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    TEMPORARILY_UNMETERED,
}
