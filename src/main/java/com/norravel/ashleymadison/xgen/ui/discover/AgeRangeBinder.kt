/*
 * Binds a receiver to SearchFiltersActivity.onAgeRangeUpdated and exposes it as a one-argument
 * function. invoke casts the receiver to that activity and passes the nullable Int pair straight
 * through.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class AgeRangeBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onAgeRangeUpdated", "onAgeRangeUpdated(Lkotlin/Pair;)V", 0), Function1<Pair<Int, Int>?, Any?> {
    fun updateAgeRange(v: Pair<Int, Int>?) {
        (this.receiver as SearchFiltersActivity).onAgeRangeUpdated(v)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Pair<Int, Int>?) {
        updateAgeRange(p1)
    }
}
