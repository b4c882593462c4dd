/*
 * Exposes a NewSearchFiltersActivity as a one-argument function that passes each weight range text
 * string on to its onWeightRangeTextValueUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WeightRangeTextUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onWeightRangeTextValueUpdated",
        "onWeightRangeTextValueUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    /**
     * The bound receiver is cast here, so the wrong type only fails when a value arrives.
     */
    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onWeightRangeTextValueUpdated(value)
    }
}
