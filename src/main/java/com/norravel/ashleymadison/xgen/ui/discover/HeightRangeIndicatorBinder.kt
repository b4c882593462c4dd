/*
 * Turns SearchFiltersActivity.onHeightRangeIndicatorValueUpdated into a function value bound to a
 * receiver. Each invoke casts that receiver and forwards the nullable string.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class HeightRangeIndicatorBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onHeightRangeIndicatorValueUpdated", "onHeightRangeIndicatorValueUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    /**
     * Arity 1 in the super call matches this single parameter.
     */
    fun updateHeightRangeIndicator(s: String?) {
        (this.receiver as SearchFiltersActivity).onHeightRangeIndicatorValueUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        updateHeightRangeIndicator(p1)
    }
}
