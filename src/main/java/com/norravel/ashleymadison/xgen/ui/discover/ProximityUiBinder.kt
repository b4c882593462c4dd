/*
 * Binds SearchFiltersActivity.onProximityRadiusUiValueUpdated to a receiver and exposes it as a
 * Function1, so nullable SearchProximityUiData can be pushed to the activity through invoke.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class ProximityUiBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onProximityRadiusUiValueUpdated", "onProximityRadiusUiValueUpdated(Lcom/norravel/ashleymadison/xgen/ui/discover/SearchProximityUiData;)V", 0), Function1<SearchProximityUiData?, Any?> {
    /**
     * The data object is handed over as the same reference it was given.
     */
    fun updateProximityUi(uiData: SearchProximityUiData?) {
        (this.receiver as SearchFiltersActivity).onProximityRadiusUiValueUpdated(uiData)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: SearchProximityUiData?) {
        updateProximityUi(p1)
    }
}
