/*
 * Bound callable reference of arity one that passes its String argument to onLanguagesUpdated on
 * the SearchFiltersActivity given as receiver.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

internal class LanguagesRef(receiver: Any?) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onLanguagesUpdated", "onLanguagesUpdated(Ljava/lang/String;)V", 0), Function1<String, Any?> {
    override fun invoke(p1: String) {
        (receiver as SearchFiltersActivity).onLanguagesUpdated(p1)
    }
}
