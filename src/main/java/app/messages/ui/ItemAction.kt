/*
 * Three actions on an item: edit, cancel and hide.
 */
package app.messages.ui

enum class ItemAction { EDIT, CANCEL, HIDE }
