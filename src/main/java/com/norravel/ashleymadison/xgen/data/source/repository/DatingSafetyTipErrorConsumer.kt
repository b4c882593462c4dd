/*
 * Passes errors raised by the dating-safety-tip Single itself straight to onError.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

class DatingSafetyTipErrorConsumer(
    private val onError: (Throwable) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onError(t)
    }
}
