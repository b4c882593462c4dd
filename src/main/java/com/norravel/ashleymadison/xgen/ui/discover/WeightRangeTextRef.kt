/*
 * Bound callable reference of arity one that passes its String argument to
 * onWeightRangeTextValueUpdated on its SearchFiltersActivity receiver.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

internal class WeightRangeTextRef(receiver: Any?) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onWeightRangeTextValueUpdated", "onWeightRangeTextValueUpdated(Ljava/lang/String;)V", 0), Function1<String, Any?> {
    override fun invoke(p1: String) {
        (receiver as SearchFiltersActivity).onWeightRangeTextValueUpdated(p1)
    }
}
