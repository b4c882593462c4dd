/*
 * Bound callable reference that passes a SearchFilterTranslation to onTranslationUpdated on its
 * receiver. invoke casts the receiver to SearchFiltersActivity and throws ClassCastException when
 * the constructor was given any other object.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import com.norravel.ashleymadison.xgen.data.model.translation.SearchFilterTranslation
import kotlin.jvm.internal.FunctionReference

internal class TranslationRef(receiver: Any?) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onTranslationUpdated", "onTranslationUpdated(Lcom/norravel/ashleymadison/xgen/data/model/translation/SearchFilterTranslation;)V", 0), Function1<SearchFilterTranslation, Any?> {
    override fun invoke(p1: SearchFilterTranslation) {
        (receiver as SearchFiltersActivity).onTranslationUpdated(p1)
    }
}
