/*
 * Bound callable reference of arity one that passes a whole SearchFiltersSelectorModel to
 * onSelectorModelUpdated on the SearchFiltersActivity it was built with. The receiver cast fails
 * for any other type.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

internal class SelectorModelRef(receiver: Any?) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onSelectorModelUpdated", "onSelectorModelUpdated(Lcom/norravel/ashleymadison/xgen/ui/discover/SearchFiltersSelectorModel;)V", 0), Function1<SearchFiltersSelectorModel, Any?> {
    override fun invoke(p1: SearchFiltersSelectorModel) {
        (receiver as SearchFiltersActivity).onSelectorModelUpdated(p1)
    }
}
