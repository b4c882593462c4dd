/*
 * Turns a NewSearchFiltersActivity into a one-argument function value, so each ethnicity string it
 * receives is forwarded to that activity's onEthnicityUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class EthnicityUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onEthnicityUpdated",
        "onEthnicityUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    /**
     * The bound receiver must be a NewSearchFiltersActivity, or this cast throws
     * ClassCastException.
     */
    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onEthnicityUpdated(value)
    }
}
