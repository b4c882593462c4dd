package app.constraints.controllers

/**
 * Receives every new value of a constraint tracker.
 */
fun interface ConstraintListener<T> {
    fun onConstraintChanged(newValue: T)
}
