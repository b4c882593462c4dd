/*
 * RxJava mapper that wraps each string in a single-item Observable, which emits it and then
 * completes, for use with flatMap-style operators.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object StringToObservableMapper : Function<String, ObservableSource<String>> {
    override fun apply(s: String): ObservableSource<String> {
        return Observable.just(s)
    }
}
