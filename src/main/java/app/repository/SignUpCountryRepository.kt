/*
 * Fetches the sign-up country list from AuthApi on the IO scheduler and hands it to the callbacks
 * on the Android main thread.
 */
package app.repository

import api.AuthApi
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpCountry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Repository for fetching country/region list used during the sign-up flow.
 */
class SignUpCountryRepository(
    private val authApiService: AuthApi
) {
    fun loadSignUpCountries(
        onSuccess: (List<SignUpCountry>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Returns Unit, so the subscription is not handed back, and outcomes reach the caller only
        // through onSuccess or onError.
        authApiService
            .getSignupCountryList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onSuccess = onSuccess)
    }
}
