/*
 * Adapts SearchFiltersActivity.onAgeRangeTextValueUpdated to Function1, so a nullable string can
 * be delivered to one fixed activity instance through invoke.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

/**
 * A wrong receiver type fails at call time rather than at construction, because the constructor
 * accepts Any.
 */
private class AgeRangeTextBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onAgeRangeTextValueUpdated", "onAgeRangeTextValueUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    fun updateAgeRangeText(s: String?) {
        (this.receiver as SearchFiltersActivity).onAgeRangeTextValueUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        updateAgeRangeText(p1)
    }
}
