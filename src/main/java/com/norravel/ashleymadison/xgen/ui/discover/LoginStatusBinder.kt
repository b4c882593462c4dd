/*
 * Adapts SearchFiltersActivity.onLoginStatusUpdated into a bound Function1, so a nullable string
 * can be pushed to one activity instance.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class LoginStatusBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onLoginStatusUpdated", "onLoginStatusUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    fun updateLoginStatus(s: String?) {
        (this.receiver as SearchFiltersActivity).onLoginStatusUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        // Delegates to updateLoginStatus, which does the receiver cast.
        updateLoginStatus(p1)
    }
}
