/*
 * Adapts SearchFiltersActivity.onNonMonogamyUpdated into a one-argument function bound to a
 * receiver, passing a nullable Boolean through.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class NonMonogamyUpdateBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onNonMonogamyUpdated", "onNonMonogamyUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    fun updateNonMonogamy(b: Boolean?) {
        (this.receiver as SearchFiltersActivity).onNonMonogamyUpdated(b)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Boolean?) {
        // True, false and null all reach the activity unchanged.
        updateNonMonogamy(p1)
    }
}
