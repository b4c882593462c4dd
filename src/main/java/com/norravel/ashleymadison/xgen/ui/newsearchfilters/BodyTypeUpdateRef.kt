/*
 * Wraps a NewSearchFiltersActivity as a one-argument function, so a body type string passed to
 * invoke reaches that activity's onBodyTypeUpdated.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments are the arity, the bound activity, its class, and the method's name and JVM
 * signature.
 */
internal class BodyTypeUpdateRef(activity: Any?) :
    FunctionReferenceImpl(
        1,
        activity,
        NewSearchFiltersActivity::class.java,
        "onBodyTypeUpdated",
        "onBodyTypeUpdated(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Any?> {
    override fun invoke(value: String) {
        forward(value)
    }

    fun forward(value: String) {
        (receiver as NewSearchFiltersActivity).onBodyTypeUpdated(value)
    }
}
