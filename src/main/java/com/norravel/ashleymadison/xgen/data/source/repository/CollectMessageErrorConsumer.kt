/*
 * Forwards errors signalled by the collect-message Single itself to onError.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

class CollectMessageErrorConsumer(
    private val onError: (Throwable) -> Unit
) : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) = onError(t)
}
