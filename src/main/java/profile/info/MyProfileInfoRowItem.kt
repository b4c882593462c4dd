/*
 * Immutable row data: a label resource, plus an optional text value, label override and tooltip.
 */
package profile.info

data class MyProfileInfoRowItem(
    val labelResId: Int,
    val value: String = "",
    val label: String? = null,
    val tooltip: String? = null,
)
