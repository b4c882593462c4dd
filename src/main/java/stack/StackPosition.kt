package stack

import com.squareup.workflow1.ui.ViewEnvironmentKey

/**
 * Indicates the view's position in the view backstack.
 */
enum class StackPosition {
  None, First, Other;

  /**
   * The companion is the view-environment key; its default is None.
   */
  internal companion object : ViewEnvironmentKey<StackPosition>(StackPosition::class) {
    override val default: StackPosition = None
  }
}
