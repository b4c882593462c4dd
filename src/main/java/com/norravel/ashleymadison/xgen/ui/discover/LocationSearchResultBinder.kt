/*
 * Forwards a nullable list of strings to SearchFiltersActivity.onLocationSearchResultUpdated
 * through a bound one-argument function, letting the activity method act as a callback.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class LocationSearchResultBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onLocationSearchResultUpdated", "onLocationSearchResultUpdated(Ljava/util/List;)V", 0), Function1<List<String>?, Any?> {
    /**
     * The list is passed on as given, and empty and null lists get no special handling here.
     */
    fun updateLocationSearchResult(list: List<String>?) {
        (this.receiver as SearchFiltersActivity).onLocationSearchResultUpdated(list)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: List<String>?) {
        updateLocationSearchResult(p1)
    }
}
