/*
 * Adapts a NewSearchFiltersActivity into a function taking a SearchFiltersSelectorModel, so each
 * model passed in is delivered whole to onSelectorModelUpdated on that activity.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersSelectorModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor's Any? receiver is not type-checked here; a mismatch surfaces only when forward
 * casts it.
 */
internal class SelectorModelUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onSelectorModelUpdated",
        "onSelectorModelUpdated(Lcom/norravel/ashleymadison/xgen/ui/discover/SearchFiltersSelectorModel;)V",
        0
    ),
    Function1<SearchFiltersSelectorModel, Any?> {
    override fun invoke(model: SearchFiltersSelectorModel) {
        forward(model)
    }

    fun forward(model: SearchFiltersSelectorModel) {
        (receiver as NewSearchFiltersActivity).onSelectorModelUpdated(model)
    }
}
