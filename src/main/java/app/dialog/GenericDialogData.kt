/*
 * Holds the title, description, button text, listener and variant for one dialog.
 */
package app.dialog

import app.alertdialog.ClickListener

data class GenericDialogData(
    val title: String,
    val description: String,
    val buttonText: String,
    val callback: ClickListener,
    val dialogType: DialogType
)
