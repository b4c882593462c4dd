package service

import com.jalrador.sdk2.inquiry.network.dto.InquirySessionResponse
import com.jalrador.sdk2.inquiry.ui.network.TransitionInquiryRequest
import java.io.IOException

/** The inquiry server's API as the SDK calls it. */
internal interface InquiryService {
    /** Opens a session on [inquiryId] and gives its current step. */
    suspend fun createInquirySession(inquiryId: String): InquirySessionResponse

    /** Submits the current step and gives the next one (or the same step with errors). */
    suspend fun transitionInquiry(
        sessionToken: String,
        inquiryId: String,
        request: TransitionInquiryRequest,
    ): InquirySessionResponse
}

/** The server answered with an HTTP error [code]. */
class InquiryServiceException(val code: Int, message: String) : IOException(message)

/** The service the SDK talks to; in this build the network part is the stand-in server. */
internal object InquiryServiceProvider {
    @Volatile
    var service: InquiryService = StandInInquiryService.shared
}
