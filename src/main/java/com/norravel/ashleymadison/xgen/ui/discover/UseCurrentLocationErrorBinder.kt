/*
 * Wraps SearchFiltersActivity.onUseCurrentLocationErrorFlagUpdated as a Function1 bound to a
 * receiver. Each invoke casts the receiver to that activity and passes the nullable Boolean on.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class UseCurrentLocationErrorBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onUseCurrentLocationErrorFlagUpdated", "onUseCurrentLocationErrorFlagUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    fun updateUseCurrentLocationError(b1: Boolean?) {
        (this.receiver as SearchFiltersActivity).onUseCurrentLocationErrorFlagUpdated(b1)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Boolean?) {
        // Only delegates; all the work is in updateUseCurrentLocationError.
        updateUseCurrentLocationError(p1)
    }
}
