/*
 * Wraps SearchFiltersActivity.onHeightMinMaxRangeUpdated as a bound one-argument function over
 * nullable Float pairs, so the activity method can be handed around as a callback value.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class HeightMinMaxBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onHeightMinMaxRangeUpdated", "onHeightMinMaxRangeUpdated(Lkotlin/Pair;)V", 0), Function1<Pair<Float, Float>?, Any?> {
    fun updateHeightMinMaxRange(v: Pair<Float, Float>?) {
        (this.receiver as SearchFiltersActivity).onHeightMinMaxRangeUpdated(v)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Pair<Float, Float>?) {
        updateHeightMinMaxRange(p1)
    }
}
