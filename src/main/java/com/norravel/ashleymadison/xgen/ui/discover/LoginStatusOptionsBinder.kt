/*
 * Binds SearchFiltersActivity.onLoginStatusOptionsUpdated to a receiver and exposes it as a
 * one-argument function taking a nullable list of strings.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class LoginStatusOptionsBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onLoginStatusOptionsUpdated", "onLoginStatusOptionsUpdated(Ljava/util/List;)V", 0), Function1<List<String>?, Any?> {
    /**
     * Passes the list through untouched, so an empty list arrives as empty.
     */
    fun updateLoginStatusOptions(list: List<String>?) {
        (this.receiver as SearchFiltersActivity).onLoginStatusOptionsUpdated(list)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: List<String>?) {
        updateLoginStatusOptions(p1)
    }
}
