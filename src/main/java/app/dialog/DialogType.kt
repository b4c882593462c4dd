/*
 * Lists the three dialog variants; GenericDialogFragment chooses its icon from them.
 */
package app.dialog

enum class DialogType {
  SUCCESS,
  ERROR,
  WARNING
}
