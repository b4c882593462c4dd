/*
 * Exposes a NewSearchFiltersActivity as a String-taking function, so each languages value passed
 * in is handed to that activity's onLanguagesUpdated without being changed.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LanguagesUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onLanguagesUpdated",
        "onLanguagesUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    /**
     * Fails with ClassCastException if the bound receiver is not that activity.
     */
    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onLanguagesUpdated(value)
    }
}
