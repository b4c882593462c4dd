/*
 * Bound one-argument adapter for SearchFiltersActivity.onHeightRangeTextValueUpdated that forwards
 * a nullable string, null or not, on every invoke.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class HeightRangeTextBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onHeightRangeTextValueUpdated", "onHeightRangeTextValueUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    fun updateHeightRangeText(s: String?) {
        (this.receiver as SearchFiltersActivity).onHeightRangeTextValueUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        // invoke only delegates, so callers may also call updateHeightRangeText directly with the
        // same effect.
        updateHeightRangeText(p1)
    }
}
