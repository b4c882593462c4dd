/*
 * Holds the consent state for one existing user and exposes it to the form as LiveData.
 * loadGdprData publishes whether to show marketing consent, along with the names of the seeking
 * options. The setters record the user's choices, and trackTooltips sends them in one request,
 * reporting the result through gdprLoadedData or errorData. setGdprUser must be called before the
 * other methods, or they publish null and an empty list and send a null seeking id.
 */
package app.gdpr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ParamRequestRepository
import app.signup.country.SignUpCountryResolver
import com.norravel.ashleymadison.xgen.data.model.gdpr.GdprExistingUser
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap

class GdprViewModel(private val gdprExistingUserRepository: ParamRequestRepository,
    private val countryManager: SignUpCountryResolver
) : ViewModel() {
    val seekingListData = MutableLiveData<java.util.ArrayList<String>>()
    val marketingConsentData = MutableLiveData<Boolean>()
    val gdprLoadedData = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<Throwable>()

    /**
     * Collects request subscriptions so that onCleared can dispose of them.
     */
    private val disposables = CompositeDisposable()

    private var marketingConsent = false
    /**
     * Defaults to the first seeking option.
     */
    private var selectedSeekingIndex: Int = 0
    private var gdprUser: GdprExistingUser? = null

    fun setGdprUser(user: GdprExistingUser?){
        gdprUser = user
    }
    fun setMarketingConsent(boolean: Boolean) {
        marketingConsent = boolean
    }

    fun setSelectedSeekingIndex(selectedSeekingIndex: Int) {
        this.selectedSeekingIndex = selectedSeekingIndex
    }

    fun loadGdprData() {
        marketingConsentData.postValue(gdprUser?.getShowMarketingConsent())
        val lookingFors = ArrayList<String>()
        if(gdprUser?.seeking != null && !gdprUser?.seeking.isNullOrEmpty()) {
            for (i in gdprUser?.seeking!!) {
                // Missing names become empty strings, so list positions stay aligned with the
                // seeking indices.
                lookingFors.add(i.name.orEmpty())
            }
        }
        seekingListData.postValue(lookingFors)
    }

    fun trackTooltips(seekingTooltipForCCPA: String, notifyOfferTooltipForCCPA: String) {
        val request: HashMap<String, Any?> = HashMap()
        // An index out of range, for example 5 with three options, yields null instead of
        // throwing.
        val filed = gdprUser?.seeking?.getOrNull(selectedSeekingIndex)?.id
        request["seeking"] = filed
        request["field_type"] = "drop-down field"
        request["location"] = "gdpr modal - Native Android"
        request["tooltip"] = seekingTooltipForCCPA

        // When consent is shown, the radio-button values overwrite field_type and tooltip and
        // marketingConsent is added. The seeking id stays in the request.
        if(gdprUser?.getShowMarketingConsent() == true) {
            request["marketingConsent"] = marketingConsent
            request["field_type"] = "radio button"
            request["location"] = "gdpr modal - Native Android"
            request["tooltip"] = notifyOfferTooltipForCCPA
        }

        disposables.add(
            gdprExistingUserRepository.requestWithParams(
                request,
                {
                    gdprLoadedData.postValue(true)
                },
                {
                    errorData.postValue(it)
                }
            )
        )
    }


    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added by trackTooltips once the view model is cleared.
        disposables.dispose()
    }

}
