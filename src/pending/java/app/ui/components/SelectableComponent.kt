package app.ui.components

import styles.StyleSet

/**
 * Represents a component that has Selectable Options.
 */
internal interface SelectableComponent<out T : UiComponent> {
  val styleSet: StyleSet
  /**
   * Returns T, so callers keep the concrete component type after selecting options.
   */
  fun withSelectedOptions(selectedOptions: List<SelectOption>): T
}
