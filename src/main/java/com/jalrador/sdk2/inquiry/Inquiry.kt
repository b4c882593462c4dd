package com.jalrador.sdk2.inquiry

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.jalrador.sdk2.inquiry.ui.InquiryActivity
import kotlinx.parcelize.Parcelize

/** An inquiry (one identity verification) to run: `Inquiry.fromInquiry(id).build()`. */
@Parcelize
data class Inquiry(val inquiryId: String) : Parcelable {

    class Builder internal constructor(private val inquiryId: String) {
        fun build() = Inquiry(inquiryId)
    }

    /**
     * Starts the SDK's screen for an [Inquiry] and gives back how it ended. A result without a
     * response (the screen was closed by the system) reads as [InquiryResponse.Cancel].
     */
    class Contract(context: Context) : ActivityResultContract<Inquiry, InquiryResponse>() {
        override fun createIntent(context: Context, input: Inquiry): Intent =
            Intent(context, InquiryActivity::class.java).putExtra(EXTRA_INQUIRY, input)

        override fun parseResult(resultCode: Int, intent: Intent?): InquiryResponse =
            intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_RESPONSE, InquiryResponse::class.java) }
                ?: InquiryResponse.Cancel(inquiryId = null, sessionToken = null)
    }

    companion object {
        const val EXTRA_INQUIRY = "com.jalrador.sdk2.inquiry.INQUIRY"
        const val EXTRA_RESPONSE = "com.jalrador.sdk2.inquiry.RESPONSE"

        @JvmStatic
        fun fromInquiry(inquiryId: String) = Builder(inquiryId)
    }
}
