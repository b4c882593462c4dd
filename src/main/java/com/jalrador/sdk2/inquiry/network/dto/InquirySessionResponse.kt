package com.jalrador.sdk2.inquiry.network.dto

import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError

/**
 * The server's answer to opening a session or submitting a step: the step to show next and, when
 * a submission was refused, the errors per component (the step then stays as it was).
 */
data class InquirySessionResponse(
    val inquiryId: String,
    val sessionToken: String,
    val nextStep: NextStep,
    val errors: List<UiComponentError> = emptyList(),
)
