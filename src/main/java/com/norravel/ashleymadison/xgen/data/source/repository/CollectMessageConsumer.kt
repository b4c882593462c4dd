/*
 * Routes a collect-message Result to two callbacks, passing only the nested
 * collectMessageTranslation to onSuccess.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslationResponse

class CollectMessageConsumer(
    private val onSuccess: (CollectMessageTranslation) -> Unit,
    private val onError: (Throwable) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Result<CollectMessageTranslationResponse>> {
    override fun accept(result: Result<CollectMessageTranslationResponse>) {
        // onError returns Unit, never null, so the elvis branch runs only when there is no
        // exception.
        result.exceptionOrNull()?.let(onError) ?: result.getOrThrow().collectMessageTranslation.let(onSuccess)
    }
}
