/*
 * Routes a report Result: a failure goes to onError, and a success is narrowed to
 * profileTranslation.reportTranslation before reaching onSuccess.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import com.norravel.ashleymadison.xgen.data.model.translation.ReportBlockedProfileTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.ReportTranslation

class ReportConsumer(
    private val onSuccess: (ReportTranslation) -> Unit,
    private val onError: (Throwable) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Result<ReportBlockedProfileTranslationResponse>>{
    override fun accept(result: Result<ReportBlockedProfileTranslationResponse>) {
        // onError yields non-null Unit, so the right side runs only on success.
        result.exceptionOrNull()?.let(onError)
        ?: result.getOrThrow().profileTranslation.reportTranslation.let(onSuccess)
    }
}
