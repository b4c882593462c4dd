/*
 * Bound callable reference that passes a nullable Boolean, null included, to
 * onEthnicityIsVisibleUpdated on the SearchFiltersActivity given as receiver.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

internal class EthnicityVisibleRef(receiver: Any?) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onEthnicityIsVisibleUpdated", "onEthnicityIsVisibleUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    override fun invoke(p1: Boolean?) {
        (receiver as SearchFiltersActivity).onEthnicityIsVisibleUpdated(p1)
    }
}
