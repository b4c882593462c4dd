package stack

import Re.B_2

/**
 * Indicates the view's position in the view backstack.
 */
enum class StackPosition {
  None, First, Other;

  /**
   * The companion's a() returns None.
   */
  internal companion object : B_2<StackPosition>(StackPosition::class) {
    override fun a(): StackPosition = None
  }
}
