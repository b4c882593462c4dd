/*
 * Bound callable reference that passes a Pair of two Ints, as one argument, to
 * onWeightRangeUpdated on its SearchFiltersActivity receiver.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

internal class WeightRangeUpdatedRef(receiver: Any?) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onWeightRangeUpdated", "onWeightRangeUpdated(Lkotlin/Pair;)V", 0), Function1<Pair<Int, Int>, Any?> {
    override fun invoke(p1: Pair<Int, Int>) {
        (receiver as SearchFiltersActivity).onWeightRangeUpdated(p1)
    }
}
