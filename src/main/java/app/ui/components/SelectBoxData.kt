/*
 * Describes a select box: its label and style, every option, the options currently selected, and
 * whether more than one may be chosen.
 */
package app.ui.components

import com.jalrador.sdk2.inquiry.network.dto.ui.InputSelectBoxComponentStyle

internal interface SelectBoxData {
  val label: String
  val styles: InputSelectBoxComponentStyle
  val isMultiSelect: Boolean
  val options: List<SelectOption>
  val selectedOptions: List<SelectOption>
}
