/*
 * Exposes SearchFiltersActivity.onAgeRangeIndicatorValueUpdated as a bound one-argument function
 * that takes a nullable string.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class AgeRangeIndicatorBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onAgeRangeIndicatorValueUpdated", "onAgeRangeIndicatorValueUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    /**
     * Reads the receiver kept by FunctionReference, casts it to the activity and forwards the
     * string unchanged, null included.
     */
    fun updateAgeRangeIndicator(s: String?) {
        (this.receiver as SearchFiltersActivity).onAgeRangeIndicatorValueUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        updateAgeRangeIndicator(p1)
    }
}
