/*
 * Rx function that wraps each string in a single-item Observable, so it can serve as the mapper of
 * a flatMap-style stage.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object SearchTextMapper : Function<String, ObservableSource<out String>> {
    fun toObservable(s: String): ObservableSource<out String> {
        // The Observable emits the same string once and then completes.
        return Observable.just(s)
    }
    // Use overridden apply method for lambda-like implementation
    override fun apply(t: String): ObservableSource<out String> {
        return toObservable(t)
    }
}
