/*
 * Runs an identity verification through the Inquiry SDK. register hooks an activity result
 * launcher onto an activity; startVerification reuses or creates an inquiry ID and launches it;
 * and each result comes back through onInquiryResult to whichever listener is currently set. The
 * launcher and listener are plain fields, so register must run before startVerification, or that
 * call reports an error instead of launching.
 */
package app.verification

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.analytics.AnalyticsManager
import logging.Logger
import app.repository.VerificationRepository
import com.norravel.ashleymadison.xgen.data.model.verification.PostVerificationRequest
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerificationManager(
    private val verificationRepository: VerificationRepository,
    private val analyticsManager: AnalyticsManager,
) {
    private var inquiryLauncher: ActivityResultLauncher<Inquiry>? = null
    private var listener: VerificationListener? = null

    /**
     * Registers the inquiry launcher on [activity].
     */
    fun register(activity: AppCompatActivity) {
        // The activity result API requires registration before the activity is started; the lambda
        // routes every result to onInquiryResult.
        inquiryLauncher = activity.registerForActivityResult(Inquiry.Contract(activity)) {
            onInquiryResult(it)
        }
    }

    private fun onInquiryResult(response: InquiryResponse) {
        when (response) {
            is InquiryResponse.Complete -> {
                listener?.onVerificationComplete()
            }

            is InquiryResponse.Cancel -> {
                listener?.onVerificationCancelled()
            }

            is InquiryResponse.Error -> {
                // Errors are logged, passed to the listener with the error code's enum name, and
                // sent to analytics with cause and name; cancel and complete only notify.
                Logger.tree.error(response.debugMessage)
                listener?.onVerificationError(response.cause, response.errorCode.name)
                analyticsManager.logEventWithBundle(
                    "ANDROID_VERIFICATION_ERROR",
                    bundleOf(
                        "ANDROID_VERIFICATION_ERROR_CAUSE" to response.cause,
                        "ANDROID_VERIFICATION_ERROR_NAME" to response.errorCode.name,
                    ),
                )
            }
        }
    }

    fun setListener(listener: VerificationListener?) {
        this.listener = listener
    }

    /**
     * Starts verification flow with optional inquiry ID and document type.
     */
    suspend fun startVerification(inquiryId: String?, documentType: String? = null) {
        // A null document type falls back to this default, which is used only when a new inquiry
        // ID has to be created.
        val actualDocumentType = documentType ?: "GOV_ID_SELFIE"

        try {
            val actualInquiryId = if (inquiryId != null) {
                inquiryId
            } else {
                withContext(Dispatchers.IO) {
                    verificationRepository.postVerificationAndCreateInquiryId(
                        PostVerificationRequest(
                            actualDocumentType,
                            skip = false,
                        ),
                    )
                }
            }

            val inquiry = Inquiry.fromInquiry(actualInquiryId).build()

            withContext(Dispatchers.Main) {
                // With no registered launcher, nothing is launched and the listener gets an error
                // with both arguments null.
                inquiryLauncher?.launch(inquiry) ?: run {
                    listener?.onVerificationError(null, null)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // verification failure.
            throw e
        } catch (e: Exception) {
            Logger.tree.report(e)
            listener?.onVerificationError(null, null)
            withContext(Dispatchers.IO) {
                analyticsManager.trackEvent("ANDROID_VERIFICATION_ERROR")
            }
        }
    }
}
