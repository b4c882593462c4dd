/*
 * Binds a NewSearchFiltersActivity as a function taking a pair of Float values, the minimum and
 * maximum weight, and forwards it to onWeightMinMaxRangeUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The JVM signature names only kotlin.Pair, because generic type arguments are erased at runtime.
 */
internal class WeightMinMaxRangeUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onWeightMinMaxRangeUpdated",
        "onWeightMinMaxRangeUpdated(Lkotlin/Pair;)V",
        0
    ),
    Function1<Pair<Float, Float>, Any?> {
    override fun invoke(value: Pair<Float, Float>) {
        forward(value)
    }

    fun forward(value: Pair<Float, Float>) {
        (receiver as NewSearchFiltersActivity).onWeightMinMaxRangeUpdated(value)
    }
}
