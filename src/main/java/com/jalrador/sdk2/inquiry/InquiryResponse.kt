package com.jalrador.sdk2.inquiry

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How an inquiry ended. */
sealed class InquiryResponse : Parcelable {
    /** The user went through every step; [status] is the server's final status. */
    @Parcelize
    data class Complete(val inquiryId: String, val status: String) : InquiryResponse()

    /** The user left; ids are null when the screen ended before a session was opened. */
    @Parcelize
    data class Cancel(val inquiryId: String?, val sessionToken: String?) : InquiryResponse()

    /** The inquiry could not go on; [cause] is the underlying error's message. */
    @Parcelize
    data class Error(
        val debugMessage: String,
        val errorCode: ErrorCode,
        val cause: String?,
    ) : InquiryResponse()
}

enum class ErrorCode {
    /** The inquiry server could not be reached or refused the request. */
    NETWORK_ERROR,

    /** Anything else, e.g. a step type this build cannot show. */
    UNEXPECTED_ERROR,
}
