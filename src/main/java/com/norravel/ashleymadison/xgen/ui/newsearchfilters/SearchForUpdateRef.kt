/*
 * Binds a NewSearchFiltersActivity into a function value; a search-for string given to invoke is
 * passed to that activity's onSearchForUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SearchForUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onSearchForUpdated",
        "onSearchForUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    /**
     * A receiver of any other type makes this cast throw ClassCastException.
     */
    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onSearchForUpdated(value)
    }
}
