/*
 * Reads a view's rendering key through its attached rendering and throws IllegalStateException
 * when none is found.
 */
package stack

import Re.K_2
import Re.n_2

import android.view.View

internal fun View.getRenderingKey() = namedKey()

private fun View.namedKey(): String {
  val rendering =
      K_2.d(this)?.c() as n_2<*>?

  return checkNotNull(rendering?.c()) {
    "Expected $this to be showing a ${n_2::class.java.simpleName}<*> rendering," +
        " found $rendering"
  }
}
