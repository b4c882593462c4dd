package com.jalrador.sdk2.inquiry.network.core.dto

/** An error the server attaches to one component of a submitted step. */
sealed class UiComponentError {
    abstract val componentName: String

    /** A refused input value, with the message to show under it. */
    data class UiInputComponentError(
        override val componentName: String,
        val message: String,
    ) : UiComponentError()

    /** Errors of the NFC scan's inputs, keyed by input ("document_number", ...). */
    data class UiGovernmentIdNfcScanComponentError(
        override val componentName: String,
        val apiErrorMap: Map<String, String>,
    ) : UiComponentError()
}
