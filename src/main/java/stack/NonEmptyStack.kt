package stack

/**
 * Similar to a [List], but it has to have at least one item.
 */
class NonEmptyStack<StackedT: Any>(
  bottom: StackedT,
  rest: List<StackedT>
) {
  /**
   * Starts with bottom, so it is never empty and last() and subList() cannot fail. The top item is
   * last.
   */
  val items = listOf(bottom) + rest

  /**
   * Top item of the stack.
   */
  val top = items.last()

  /**
   * All items below [top], from the bottom up.
   */
  val rest: List<StackedT> = items.subList(0, items.size - 1)

  fun <R : Any> map(transform: (StackedT) -> R): NonEmptyStack<R> =
      items.map(transform).nonEmptyStack()

  /**
   * Equality depends only on the items in order, from bottom to top.
   */
  override fun equals(other: Any?): Boolean {
    val that = other as? NonEmptyStack<*> ?: return false
    return that.items == this.items
  }

  override fun hashCode(): Int {
    return items.hashCode()
  }

  override fun toString(): String {
    return "${NonEmptyStack::class.java.simpleName}($items)"
  }
}
