/*
 * Describes a menu row, which is plain and unchecked unless overridden.
 */
package app.ui.menu

interface MenuItem2 {
    val titleRes: Int
    val icon: Int
    val isToggleable: Boolean
        get() = false
    val isChecked: Boolean
        get() = false
}
