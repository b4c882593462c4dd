/*
 * Lets a nullable Int pair reach SearchFiltersActivity.onHeightRangeUpdated through a Function1
 * bound to one receiver.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

/**
 * The name and JVM signature strings passed to FunctionReference describe the target method for
 * reflection and for comparing references.
 */
private class HeightRangeBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onHeightRangeUpdated", "onHeightRangeUpdated(Lkotlin/Pair;)V", 0), Function1<Pair<Int, Int>?, Any?> {
    fun updateHeightRange(v: Pair<Int, Int>?) {
        (this.receiver as SearchFiltersActivity).onHeightRangeUpdated(v)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Pair<Int, Int>?) {
        updateHeightRange(p1)
    }
}
