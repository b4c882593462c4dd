/*
 * Lets a NewSearchFiltersActivity be passed around as a one-argument function: each height range
 * indicator string given to invoke goes straight to onHeightRangeIndicatorValueUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HeightRangeIndicatorUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onHeightRangeIndicatorValueUpdated",
        "onHeightRangeIndicatorValueUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    /**
     * No conversion or checking happens here; the string reaches the activity as received.
     */
    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onHeightRangeIndicatorValueUpdated(value)
    }
}
