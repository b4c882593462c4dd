/*
 * Binds a NewSearchFiltersActivity as a function taking a nullable Boolean and forwards it
 * unchanged, null included, to onEthnicityIsVisibleUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

internal class EthnicityVisibleUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onEthnicityIsVisibleUpdated",
        "onEthnicityIsVisibleUpdated(Ljava/lang/Boolean;)V",
        0
    ),
    Function1<Boolean?, Any?> {
    /**
     * The JVM signature takes the boxed java.lang.Boolean, which is what lets null through.
     */
    override fun invoke(value: Boolean?) {
        forward(value)
    }

    fun forward(value: Boolean?) {
        (receiver as NewSearchFiltersActivity).onEthnicityIsVisibleUpdated(value)
    }
}
