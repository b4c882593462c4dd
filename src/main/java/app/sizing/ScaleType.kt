package app.sizing

/**
 * Two scaling modes, FILL and FIT, held as plain constants with no behavior.
 */
enum class ScaleType {
    FILL,
    FIT;
}
