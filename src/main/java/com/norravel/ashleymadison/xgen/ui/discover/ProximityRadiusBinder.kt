/*
 * Exposes SearchFiltersActivity.onProximityRadiusUpdated as a bound one-argument function that
 * forwards a nullable Int radius.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class ProximityRadiusBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onProximityRadiusUpdated", "onProximityRadiusUpdated(Ljava/lang/Integer;)V", 0), Function1<Int?, Any?> {
    /**
     * Int? maps to java.lang.Integer, as the signature string records, so null stays possible.
     */
    fun updateProximityRadius(integer: Int?) {
        (this.receiver as SearchFiltersActivity).onProximityRadiusUpdated(integer)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Int?) {
        updateProximityRadius(p1)
    }
}
