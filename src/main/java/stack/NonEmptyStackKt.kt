/*
 * Builds a stack from a list with its first element at the bottom; an empty list throws.
 */
package stack

internal fun <T : Any> List<T>.nonEmptyStack(): NonEmptyStack<T> {
  require(isNotEmpty())
  return NonEmptyStack(first(), subList(1, size))
}
