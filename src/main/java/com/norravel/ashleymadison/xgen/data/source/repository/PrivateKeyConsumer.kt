/*
 * Sends a private-key Result's exception to onError, otherwise the PrivateKeyTranslation to
 * onSuccess; onError's Unit result keeps the elvis from calling both.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation

class PrivateKeyConsumer(
    private val onSuccess: (PrivateKeyTranslation) -> Unit,
    private val onError: (Throwable) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Result<PrivateKeyTranslation>> {
    override fun accept(result: Result<PrivateKeyTranslation>) {
        result.exceptionOrNull()?.let(onError) ?: result.getOrThrow().let(onSuccess)
    }
}
