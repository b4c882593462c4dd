/*
 * Observes liveData on this owner's lifecycle and passes each value to body.
 */
package app.ui.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T : Any, L : LiveData<T>> LifecycleOwner.observeNonNull(
  liveData: L,
  body: (T) -> Unit
) {
  liveData.observe(this, body)
}
