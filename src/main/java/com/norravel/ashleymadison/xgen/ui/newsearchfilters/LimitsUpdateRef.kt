/*
 * Packages a NewSearchFiltersActivity as a one-argument function that forwards each limits string
 * to onLimitsUpdated on that same activity instance.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LimitsUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onLimitsUpdated",
        "onLimitsUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    /**
     * The activity is read back from the receiver stored at construction and cast to its concrete
     * type.
     */
    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onLimitsUpdated(value)
    }
}
