package app.billing

import androidx.fragment.app.FragmentActivity
import app.prefs.AppPreferences
import app.repository.BillingRepository
import app.ui.common.showSubscriptionConsent
import com.norravel.ashleymadison.xgen.data.model.billing.SubscriptionConsentModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

/**
 * Helper class to check if subscription consent is needed and display it. Handles all the
 * consent flow logic.
 */
class SubscriptionConsentChecker
constructor(
    private val profileRepository: ProfileRepository,
    private val billingRepository: BillingRepository,
    private val sessionPreferences: AppPreferences
) {

  /** Check if consent is needed and show it if required. */
  fun checkConsent(
      activity: FragmentActivity,
      productId: String,
      legalText: String?,
      onSuccess: () -> Unit,
      onError: (Throwable?) -> Unit,
      onDismissed: () -> Unit
  ) {
    // Consent is skipped only when the profile explicitly says false. A null profile still goes on
    // to show it.
    if (profileRepository.getProfile()?.shouldShowSubscriptionLegalConsent() == false) {
      onSuccess()
      return
    }

    // The caller's text fills the server template, so without it the consent cannot be built.
    if (legalText.isNullOrEmpty()) {
      onError(null)
      return
    }
    billingRepository.getSubscriptionConsent(
        productId,
        { consentResponses: List<SubscriptionConsentModel> ->
          val consentModel = consentResponses.firstOrNull { it.productId == productId }
          // A missing consent entry for this product is reported as an error.
          consentModel?.let {
            // The server legalText is a format string, e.g. "Terms: %s" with "X" gives "Terms: X".
            val updatedLegalText = String.format(it.legalText, legalText)
            val updatedModel = consentModel.copy(legalText = updatedLegalText)
            // On accept, the shown text is saved under the product ID before onSuccess runs.
            // Declining calls onDismissed.
            activity.showSubscriptionConsent(
                updatedModel, // model to show
                {
                  // onAccept
                  sessionPreferences.putString(productId, updatedModel.legalText)
                  onSuccess()
                }, // continue after accept
                { onDismissed() } // not accepted
            )
          }
              ?: run { onError(null) }
        }, // consent response
        onError
    )
  }
}
