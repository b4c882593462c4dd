/*
 * Submits a verification request and returns only the inquiryId from the response. Nothing here
 * catches, so failures reach the calling coroutine.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.verification.PostVerificationRequest

class VerificationRepository(private val apiService: MainApi) {

    suspend fun postVerificationAndCreateInquiryId(request: PostVerificationRequest) = apiService.submitVerification(request).inquiryId
}
