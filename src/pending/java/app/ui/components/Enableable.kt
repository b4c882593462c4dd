/*
 * Exposes whether a component is enabled, together with its style value.
 */
package app.ui.components

import app.veldatra.HelpBottomSheetViewModel

internal interface Enableable {
  val isEnabled: Boolean
  val style: HelpBottomSheetViewModel
}
