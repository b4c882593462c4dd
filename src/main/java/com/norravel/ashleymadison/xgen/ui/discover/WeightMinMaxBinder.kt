/*
 * Binds SearchFiltersActivity.onWeightMinMaxRangeUpdated to a receiver and exposes it as a
 * Function1, so a nullable pair of Floats can be delivered through invoke.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class WeightMinMaxBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onWeightMinMaxRangeUpdated", "onWeightMinMaxRangeUpdated(Lkotlin/Pair;)V", 0), Function1<Pair<Float, Float>?, Any?> {
    /**
     * The pair is forwarded as given; its order and bounds are not checked here.
     */
    fun updateWeightMinMaxRange(v: Pair<Float, Float>?) {
        (this.receiver as SearchFiltersActivity).onWeightMinMaxRangeUpdated(v)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Pair<Float, Float>?) {
        updateWeightMinMaxRange(p1)
    }
}
