/*
 * Bound function reference to SearchFiltersActivity.onGenderUpdated: invoke passes its nullable
 * string argument on to the receiver given at construction.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class GenderUpdateBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onGenderUpdated", "onGenderUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    fun updateGender(s: String?) {
        (this.receiver as SearchFiltersActivity).onGenderUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        // Returns Unit, which satisfies the Any? result type of Function1.
        updateGender(p1)
    }
}
