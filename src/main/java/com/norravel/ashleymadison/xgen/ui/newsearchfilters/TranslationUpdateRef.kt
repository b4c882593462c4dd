/*
 * Turns a NewSearchFiltersActivity into a one-argument function that delivers each
 * SearchFilterTranslation it receives to the activity's onTranslationUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import com.norravel.ashleymadison.xgen.data.model.translation.SearchFilterTranslation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature string names the full translation class path, matching the method's single
 * parameter on the activity.
 */
internal class TranslationUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onTranslationUpdated",
        "onTranslationUpdated(Lcom/norravel/ashleymadison/xgen/data/model/translation/SearchFilterTranslation;)V",
        0
    ),
    Function1<SearchFilterTranslation, Any?> {
    override fun invoke(translation: SearchFilterTranslation) {
        forward(translation)
    }

    /**
     * The translation object is passed through as is; the cast requires the bound receiver to be
     * NewSearchFiltersActivity.
     */
    fun forward(translation: SearchFilterTranslation) {
        (receiver as NewSearchFiltersActivity).onTranslationUpdated(translation)
    }
}
