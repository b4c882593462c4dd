/*
 * Exposes SearchFiltersActivity.onLocationUpdated as a Function1 over nullable strings, bound to
 * the receiver supplied at construction.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class LocationBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onLocationUpdated", "onLocationUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    /**
     * Any string, including null or empty, reaches the activity unchanged.
     */
    fun updateLocation(s: String?) {
        (this.receiver as SearchFiltersActivity).onLocationUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        updateLocation(p1)
    }
}
