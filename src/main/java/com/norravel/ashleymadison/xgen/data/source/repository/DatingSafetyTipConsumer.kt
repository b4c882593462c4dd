/*
 * Routes a dating-safety-tip Result: the exception goes to onError, otherwise the whole response
 * goes to onSuccess.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import com.norravel.ashleymadison.xgen.data.model.translation.DatingSafetyTipTranslationResponse

class DatingSafetyTipConsumer(
    private val onSuccess: (DatingSafetyTipTranslationResponse) -> Unit,
    private val onError: (Throwable) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Result<DatingSafetyTipTranslationResponse>> {
    override fun accept(result: Result<DatingSafetyTipTranslationResponse>) {
        // Unit from onError is non-null, so exactly one callback runs.
        result.exceptionOrNull()?.let(onError) ?: result.getOrThrow().let(onSuccess)
    }
}
