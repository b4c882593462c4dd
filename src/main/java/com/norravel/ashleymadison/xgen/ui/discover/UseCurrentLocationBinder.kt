/*
 * Adapts SearchFiltersActivity.onUseCurrentLocationFlagUpdated into a bound one-argument function,
 * letting a nullable Boolean be delivered to one activity instance through invoke.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class UseCurrentLocationBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onUseCurrentLocationFlagUpdated", "onUseCurrentLocationFlagUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    /**
     * Null, true and false are forwarded without any mapping.
     */
    fun updateUseCurrentLocation(b: Boolean?) {
        (this.receiver as SearchFiltersActivity).onUseCurrentLocationFlagUpdated(b)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Boolean?) {
        updateUseCurrentLocation(p1)
    }
}
