package government.id.capture

/** The outcome of switching capture or auto-classification: whether it is now on. */
internal data class ToggleUpdate(val enabled: Boolean)
