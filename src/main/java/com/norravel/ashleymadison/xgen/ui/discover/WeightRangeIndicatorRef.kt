/*
 * Bound callable reference of arity one that passes its String argument to
 * onWeightRangeIndicatorValueUpdated on the SearchFiltersActivity given as receiver.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

internal class WeightRangeIndicatorRef(receiver: Any?) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onWeightRangeIndicatorValueUpdated", "onWeightRangeIndicatorValueUpdated(Ljava/lang/String;)V", 0), Function1<String, Any?> {
    override fun invoke(p1: String) {
        (receiver as SearchFiltersActivity).onWeightRangeIndicatorValueUpdated(p1)
    }
}
