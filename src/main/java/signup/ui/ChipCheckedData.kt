package signup.ui

/**
 * Data for the chip selection position and its selected state
 *
 * @param index - selected position
 * @param checked - true if selected
 */
internal data class ChipCheckedData(val index: Int, val checked: Boolean)
