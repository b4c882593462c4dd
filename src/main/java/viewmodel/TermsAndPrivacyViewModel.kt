package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.AuthApi
import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.TermsAndPrivacyResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads a country's terms and conditions or privacy policy page for TermsAndPrivacyActivity: through
 * the signed-in client when a member is signed in, through the sign-up client otherwise.
 */
class TermsAndPrivacyViewModel(
    private val mainApi: MainApi,
    private val authApi: AuthApi
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val isLoading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    val terms = MutableLiveData<TermsAndPrivacyResponse>()

    fun loadTermsAndConditions(countryCode: String, isSignedIn: Boolean) =
        load(if (isSignedIn) mainApi.getTerms(countryCode) else authApi.getTerms(countryCode))

    fun loadPrivacyPolicy(countryCode: String, isSignedIn: Boolean) =
        load(if (isSignedIn) mainApi.getPrivacy(countryCode) else authApi.getPrivacy(countryCode))

    private fun load(page: Single<TermsAndPrivacyResponse>) {
        isLoading.value = true
        disposables.add(
            page.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isLoading.value = false }
                .subscribe(terms::setValue, error::setValue)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Pending requests are cancelled, so no answer reaches LiveData after the screen is gone.
        disposables.dispose()
    }
}
