/*
 * Base ViewModel whose async and launch helpers run blocks in viewModelScope on a dispatcher
 * chosen at construction, IO by default; launch can override it per call.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * ## Basic structure for ViewModel
 */
open class BaseViewModel(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {
    protected fun <T> async(block: suspend () -> T) = viewModelScope.async (context = dispatcher) {
        block.invoke()
    }
    protected fun launch(launchDispatcher: CoroutineDispatcher = dispatcher, block: suspend () -> Unit) = viewModelScope.launch (context = launchDispatcher) {
        block.invoke()
    }
    override fun onCleared() {
        super.onCleared()
        // Cancels the scope explicitly, stopping any blocks still running from async or launch.
        viewModelScope.cancel()
    }
}
