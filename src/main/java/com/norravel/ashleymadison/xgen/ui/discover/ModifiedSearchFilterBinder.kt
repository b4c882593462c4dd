/*
 * Exposes SearchFiltersActivity.onModifiedSearchFilterUpdated as a bound one-argument function, so
 * a nullable SearchFilter can be delivered to a fixed activity instance by calling invoke.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import kotlin.jvm.internal.FunctionReference

/**
 * The signature string carries the full SearchFilter class path because the target parameter has
 * that type.
 */
private class ModifiedSearchFilterBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onModifiedSearchFilterUpdated", "onModifiedSearchFilterUpdated(Lcom/norravel/ashleymadison/xgen/data/model/search/SearchFilter;)V", 0), Function1<SearchFilter?, Any?> {
    fun updateModifiedSearchFilter(filter: SearchFilter?) {
        (this.receiver as SearchFiltersActivity).onModifiedSearchFilterUpdated(filter)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: SearchFilter?) {
        updateModifiedSearchFilter(p1)
    }
}
