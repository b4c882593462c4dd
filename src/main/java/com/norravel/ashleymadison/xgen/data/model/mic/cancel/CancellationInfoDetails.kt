/*
 * Wraps the optional cancellation popup, which is null when no popup content is present.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.cancel

data class CancellationInfoDetails(
    val cancellationPopup: CancellationPopup? = null
)
