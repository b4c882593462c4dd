/*
 * Decides how a purchase continues and publishes the outcome as a scene. The in-app path emits
 * InAppPaymentScene at once. The external path emits ExternalPaymentScene, then fetches a token
 * for the stored ids and asks BillingManager to open an auth URI. A missing token or a failed
 * launch falls back to in-app, and success emits DismissScene.
 */
package paymentredirect

import app.analytics.AnalyticsManager
import android.app.Activity
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.billing.BillingManager
import com.norravel.ashleymadison.xgen.data.model.paymentredirect.PaymentRedirectRequest
import app.core.UpsellTimer
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.repository.BillingRepository

class PaymentRedirectViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val upsellManager: UpsellTimer,
    private val billingManager: BillingManager,
    private val billingRepository: BillingRepository,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(dispatcher) {

    companion object

    private var storeProductId: String = ""
    private var addOnId: String = ""

    private val _scene = MutableLiveData<PaymentRedirectScene?>()
    val scene: LiveData<PaymentRedirectScene>
        get() = _scene as LiveData<PaymentRedirectScene>

    // this sets the product ids for the fragments package and addon
    fun setProductIds(storeProductId: String, addOnId: String) {
        // return if the productId String is empty
        if (storeProductId.isEmpty()) {
            // immediately start in app payment
            continueWithInAppPayment()
            return
        }

        this.storeProductId = storeProductId
        this.addOnId = addOnId
    }

    private fun buildAuthUrl(token: String): Uri {
        return Uri.parse("https://www.portal.example/connect/auth").buildUpon()
            .also {
                // appendQueryParameter encodes the token, so characters such as & or = in it
                // cannot break the query.
                it.appendQueryParameter("token", token)
            }
            .build()
    }

    private suspend fun getCrossPlatformToken(): String? {
        // Builds a relative path, e.g. product p1 with no add-on and a live upsell u9 gives
        // private/payment?packageId=p1&upsellId=u9.
        val billingPath = buildString {
            // package id
            append("private/payment")
            append("?packageId=")
            append(storeProductId)

            // addon ids if neccessary
            if (addOnId.isNotEmpty()) {
                // add the added-on
                append("&includedAddonIds=81")
            }

            // add upsell ID if it is present and not expired
            val upsellId = upsellManager.getUpsellId()
            // The upsell id is added only while the timer has not expired and the id is non-empty;
            // a null id fails the == true check.
            if (!upsellManager.isExpired && upsellId?.isNotEmpty() == true) {
                append("&upsellId=")
                append(upsellId)
            }
        }

        val request = PaymentRedirectRequest(billingPath)
        val result = billingRepository.getPaymentRedirectToken(request)
        // A failed request is logged and reported to analytics, then null is returned so the
        // caller falls back to in-app payment.
        result.exceptionOrNull()?.let { throwable ->
            Logger.error(throwable)
            analyticsManager.logEventWithBundle("redirect_error", bundleOf("redirect_error_cause" to throwable))
            return null
        }

        return result.getOrNull()
    }

    fun continueWithExternalPayment(activity: Activity) {
        analyticsManager.logEventWithBundle("redirect_continue_to_web_payment_click",
            bundleOf("item_id" to "$storeProductId, $addOnId"))

        // Emitted first so the fragment shows its loading dialog while the token request and
        // launch run.
        _scene.postValue(PaymentRedirectScene.HandledScene.ExternalPaymentScene())

        launch {
            val token = getCrossPlatformToken()
            // A null or empty token means no auth URI can be built, so the in-app path is used
            // instead.
            if (token.isNullOrEmpty()) {
                Logger.warn("external billing: cross platform token not returned")
                continueWithInAppPayment()
                return@launch
            }
            val authUri = buildAuthUrl(token)

            // attempt to launch the external billing page
            val launched = billingManager.launchExternalBilling(activity, authUri)
            if (!launched) {
                continueWithInAppPayment()
                return@launch
            }

            // In the fragment DismissScene only closes the loading dialog; the sheet itself stays
            // open.
            _scene.value = PaymentRedirectScene.HandledScene.DismissScene()
        }
    }

    fun continueWithInAppPayment() {
        analyticsManager.logEventWithBundle("redirect_continue_to_inapp_payment_click",
            bundleOf("item_id" to "$storeProductId, $addOnId"))
        _scene.value = PaymentRedirectScene.HandledScene.InAppPaymentScene()
    }
}
