/*
 * Bound function reference that forwards a nullable Boolean to
 * SearchFiltersActivity.onNewMembersOnlyFlagUpdated each time invoke is called.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class NewMembersOnlyBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onNewMembersOnlyFlagUpdated", "onNewMembersOnlyFlagUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    /**
     * A null flag is passed on as null, not as false.
     */
    fun updateNewMembersOnlyFlag(b: Boolean?) {
        (this.receiver as SearchFiltersActivity).onNewMembersOnlyFlagUpdated(b)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Boolean?) {
        updateNewMembersOnlyFlag(p1)
    }
}
