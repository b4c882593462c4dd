/*
 * Declares an auto-classify on/off switch that reports each change as a ToggleUpdate.
 */
package government.id.capture

internal interface ClassifyToggle {
  fun setAutoClassify(
    newValue: Boolean,
  ): ToggleUpdate
}
