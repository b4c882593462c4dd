/*
 * Fetches a map of sign-up models keyed by string, either legal updates or a system notification,
 * and turns it into a NewTermsConsentModel that the screen observes through LiveData. The view
 * calls loadUpdates first, and the returned map is kept in signUpModels. submitPreferences and
 * onUrlClicked later read that same map, so they depend on a load having succeeded. Failures
 * become NewTermsError values, and a successful submit emits NavigationLink. Every subscription
 * goes into one CompositeDisposable that is released in onCleared.
 */
package app.signup.legalupdates

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.ApiException
import logging.Logger
import app.repository.SignUpRepository
import app.livedata.SingleLiveEvent
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.disposables.CompositeDisposable

class LegalUpdatesViewModel (
    private val newTermsRepository: SignUpRepository,
    private val profileRepository: ProfileRepository) : ViewModel() {

    /**
     * Null until a load callback runs; both load paths replace it wholesale, so the last completed
     * load decides what submit and link clicks see.
     */
    private var signUpModels: HashMap<String, SignUpModel>? = null
    private val disposables = CompositeDisposable()

    val legalUpdates = MutableLiveData<NewTermsConsentModel>()
    val loading = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<NewTermsError>()
    val navigationEvent = SingleLiveEvent<NewTermsNavigation>()

    private fun loadLegalUpdates() {
        // Set here and cleared only by the matching success or error callback.
        loading.value = true
        disposables.add(
                newTermsRepository.getLegalUpdates(::onLegalUpdatesLoaded, ::onLegalUpdatesError)
        )
    }

    private fun onLegalUpdatesLoaded(signUpModelsMap: HashMap<String, SignUpModel>) {
        signUpModels = signUpModelsMap
        buildLegalUpdateState()
    }

    private fun onLegalUpdatesError(e: Throwable) {
        Logger.d(e, "getLegalUpdates error")
        loading.value = false
        errorState.value = toErrorState(e)
    }

    /**
     * Only an ApiException whose kind is NETWORK yields isNetworkError = true; any other Throwable
     * fails the safe cast, gives a null kind and falls into the default error.
     */
    private fun toErrorState(e: Throwable) =
            when ((e as? ApiException)?.kind) {
                ApiException.ErrorKind.NETWORK -> {
                    NewTermsError(isNetworkError = true)
                }
                else -> {
                    NewTermsError()
                }
            }

    private fun loadSystemNotification() {
        loading.value = true
        disposables.add(
                newTermsRepository.getSystemNotification(::onSystemNotificationLoaded, ::onSystemNotificationError)
        )
    }

    private fun onSystemNotificationLoaded(signUpModelsMap: HashMap<String, SignUpModel>) {
        signUpModels = signUpModelsMap
        buildLegalUpdateState()
    }

    private fun onSystemNotificationError(e: Throwable) {
        Logger.d(e, "getSystemNotification error")
        loading.value = false
        errorState.value = toErrorState(e)
    }

    /**
     * legal_prompt is the only required key: without it an error is published and legalUpdates is
     * left untouched.
     */
    private fun buildLegalUpdateState() {
        val legalPromptModel = signUpModels?.get("legal_prompt")
        val requiresExpressModel = signUpModels?.get("requires_exp")
        val promoEmailsModel = signUpModels?.get("chk_promo_emails")

        if (legalPromptModel == null) {
            loading.value = false
            errorState.value = NewTermsError()
            return
        }
        // Only the exact string "true" enables express consent, so a value of "TRUE", "false" or a
        // missing requires_exp key all give false.
        val isExpressConsent = requiresExpressModel?.value == "true"

        // Missing header, description or button labels become empty strings, whereas consentText
        // below stays null when chk_promo_emails is absent, which the screen can use to hide the
        // checkbox.
        val headerText = signUpModels?.get("update_model_header")?.label ?: ""
        val descriptionText = signUpModels?.get("update_model_description")?.label ?: ""
        val ctaButtonLabel = signUpModels?.get("update_model_cta")?.label ?: ""
        val acceptAgreementText = legalPromptModel.label
        val consentText = promoEmailsModel?.label

        legalUpdates.value = NewTermsConsentModel(
                                isExpressConsent,
                                headerText,
                                descriptionText,
                                ctaButtonLabel,
                                acceptAgreementText,
                                consentText)
        loading.value = false
    }

    /**
     * Each key missing from the map is still put into the body with a null value, and when
     * signUpModels itself is null every entry is null.
     */
    private fun postLegalUpdates(promoEmailsChecked: Boolean) {
        val body = hashMapOf<String,Any?>()
        // The first validator's value is sent here rather than the model's own value; no
        // validators gives null.
        body["chk_privacy_and_terms"] = signUpModels?.get("chk_privacy_and_terms")?.validators?.firstOrNull()?.value
        body["legal_prompt"] = signUpModels?.get("legal_prompt")?.value
        body["version_legal_prompt"] = signUpModels?.get("version_legal_prompt")?.value
        body["version_privacy_policy"] = signUpModels?.get("version_privacy_policy")?.value
        body["version_terms_and_conditions"] = signUpModels?.get("version_terms_and_conditions")?.value
        body["version_sensitive_info_processing"] = signUpModels?.get("version_sensitive_info_processing")?.value
        body["sensitive_info_processing"] = signUpModels?.get("sensitive_info_processing")?.value
        body["show_new_terms"] = signUpModels?.get("show_new_terms")?.value
        body["modal_type"] = signUpModels?.get("modal_type")?.value
        body["requires_exp"] = signUpModels?.get("requires_exp")?.value

        // Promo consent fields are only sent when the promo checkbox was offered
        if (signUpModels?.get("chk_promo_emails") != null) {
            // This is the user's checkbox state, not a value from the stored map.
            body["chk_promo_emails"] = promoEmailsChecked
            body["promo_prompt"] = signUpModels?.get("promo_prompt")?.value
            body["version_promo_prompt"] = signUpModels?.get("version_promo_prompt")?.value
        }

        disposables.add (
            newTermsRepository.postLegalUpdates(body, ::onPostLegalUpdatesSuccess, ::onPostLegalUpdatesError)
        )
    }

    private fun onPostLegalUpdatesSuccess() {
        Logger.e("postLegalUpdates success")
        navigationEvent.value = NewTermsNavigation.NavigationLink
    }

    private fun onPostLegalUpdatesError(e: Throwable) {
        Logger.d(e, "postLegalUpdates error")
        errorState.value = toErrorState(e)
    }

    private fun postSystemNotification() {
        // Sends no body, and the promo checkbox state is not used on this path.
        disposables.add (
            newTermsRepository.postSystemNotification(::onPostSystemNotificationSuccess, ::onPostSystemNotificationError)
        )
    }
    private fun onPostSystemNotificationSuccess() {
        Logger.e("postSystemNotification success")
        navigationEvent.value = NewTermsNavigation.NavigationLink
    }

    private fun onPostSystemNotificationError(e: Throwable) {
        Logger.d(e, "postSystemNotification error")
        errorState.value = toErrorState(e)
    }

    fun loadUpdates(isNotification: Boolean?) {
        // A null flag is treated like false and loads legal updates.
        if (isNotification == true) {
            loadSystemNotification()
        } else {
            loadLegalUpdates()
        }
    }

    fun submitPreferences(promoEmailsChecked: Boolean, isNotification: Boolean) {
        if (isNotification) {
            postSystemNotification()
        } else {
            postLegalUpdates(promoEmailsChecked)
        }
    }

    fun onUrlClicked(urlString: String) {
        var navigation: NewTermsNavigation? = null
        val profile = profileRepository.getProfile()

        // Nothing is emitted when getProfile returns null.
        profile?.let {
            // With a profile whose country_code is null, "us" is used, so a terms link then opens
            // NavigationTerms("us").
            val country = it.country_code ?: "us"

            // Branches are checked in order, so a URL containing both "terms" and "privacy" goes
            // to terms.
            when {
                urlString.contains("tandc") || urlString.contains("terms") -> {
                    navigation = NewTermsNavigation.NavigationTerms(country)
                }

                urlString.contains("privacy") -> {
                    navigation = NewTermsNavigation.NavigationPrivacy(country)
                }

                urlString.contains("personal_information") -> {
                    // Navigates only when the stored map has a sensitive_info_processing value;
                    // otherwise navigation stays null.
                    signUpModels?.get("sensitive_info_processing")?.value?.let {
                        navigation = NewTermsNavigation.NavigationPersonalInfo(it)
                    }
                }
            }

            // Also runs when no branch matched, so observers can receive null.
            navigationEvent.value = navigation
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the composite cancels every subscription it holds, and anything added
        // afterwards is disposed at once.
        disposables.dispose()
    }
}
