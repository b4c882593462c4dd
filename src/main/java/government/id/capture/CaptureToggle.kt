/*
 * Declares a capture on/off switch that reports each change as a ToggleUpdate.
 */
package government.id.capture

internal interface CaptureToggle {
  fun setCaptureEnabled(
    newValue: Boolean,
  ): ToggleUpdate
}
