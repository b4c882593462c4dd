/*
 * Sends a paywall Result's exception to onError or its whole response to onSuccess; onError
 * returns non-null Unit, so both never run.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse

class PaywallConsumer(
    private val onSuccess: (PaywallTranslationResponse) -> Unit,
    private val onError: (Throwable) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Result<PaywallTranslationResponse>> {

    override fun accept(result: Result<PaywallTranslationResponse>) =
        result.exceptionOrNull()?.let(onError) ?: result.getOrThrow().let(onSuccess)
}
