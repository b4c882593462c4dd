/*
 * Binds a NewSearchFiltersActivity as a function taking a pair of Int values and hands each pair
 * to its onWeightRangeUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Only the erased kotlin.Pair appears in the signature, so the Int element types are not recorded
 * there.
 */
internal class WeightRangeUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onWeightRangeUpdated",
        "onWeightRangeUpdated(Lkotlin/Pair;)V",
        0
    ),
    Function1<Pair<Int, Int>, Any?> {
    override fun invoke(value: Pair<Int, Int>) {
        forward(value)
    }

    fun forward(value: Pair<Int, Int>) {
        (receiver as NewSearchFiltersActivity).onWeightRangeUpdated(value)
    }
}
