/*
 * Fetches the subscription banner once on creation through the repository and exposes its
 * translation as LiveData. On success the translation is posted only when the response marks the
 * user eligible, and errors are reported to Logger. postValue lets the repository callbacks run on
 * any thread. Each subscription joins a CompositeDisposable that is disposed in onCleared. profile
 * is read from the repository on every access rather than cached.
 */
package app.credits.ui2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger
import app.repository.MicBannerRepository
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerResponse
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerTranslation
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.disposables.CompositeDisposable

class MicBannerViewModel(
    private val micRepository: MicBannerRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    private val translationLiveData = MutableLiveData<MicBannerTranslation>()
    private val disposables = CompositeDisposable()

    init {
        loadBanner()
    }

    /**
     * Public, so repeated calls add further disposables and may post again.
     */
    fun loadBanner() {
        val disposable = micRepository.getMicBanner(
            onSuccess = { this.onEligibleResponse(it) },
            onError = { this.onLoadError(it) },
        )

        disposables.add(disposable)
    }

    private fun onEligibleResponse(response: MicBannerResponse) {
        // Ineligible responses post nothing, leaving observers without a value.
        if (response.isEligibleForPurchase) {
            translationLiveData.postValue(response.translation)
        }
    }

    private fun onLoadError(throwable: Throwable) {
        Logger.report(throwable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    val profile: Profile?
        get() = profileRepository.getProfile()

    val translation: MutableLiveData<MicBannerTranslation>
        get() = translationLiveData
}
