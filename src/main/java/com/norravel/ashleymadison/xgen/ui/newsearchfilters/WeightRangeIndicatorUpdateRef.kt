/*
 * Wraps a NewSearchFiltersActivity as a String-taking function, so each weight range indicator
 * text passed to invoke reaches onWeightRangeIndicatorValueUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WeightRangeIndicatorUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onWeightRangeIndicatorValueUpdated",
        "onWeightRangeIndicatorValueUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    /**
     * The value passes through unchanged, and a receiver of any other type makes this cast throw.
     */
    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onWeightRangeIndicatorValueUpdated(value)
    }
}
