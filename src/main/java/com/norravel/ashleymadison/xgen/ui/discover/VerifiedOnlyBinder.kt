/*
 * Exposes SearchFiltersActivity.onVerifiedOnlyFlagUpdated as a bound one-argument function over
 * nullable Booleans.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class VerifiedOnlyBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onVerifiedOnlyFlagUpdated", "onVerifiedOnlyFlagUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    /**
     * Casts the receiver given at construction on every call, then forwards the flag unchanged.
     */
    fun updateVerifiedOnly(b: Boolean?) {
        (this.receiver as SearchFiltersActivity).onVerifiedOnlyFlagUpdated(b)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Boolean?) {
        updateVerifiedOnly(p1)
    }
}
