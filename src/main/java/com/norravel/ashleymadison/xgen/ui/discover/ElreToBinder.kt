package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

/**
 * Hands the nullable string to onElreToUpdated untouched; any receiver other than
 * SearchFiltersActivity throws ClassCastException on invoke.
 */
private class ElreToBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onElreToUpdated", "onElreToUpdated(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    fun updateElreTo(s: String?) {
        (this.receiver as SearchFiltersActivity).onElreToUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        updateElreTo(p1)
    }
}
