/*
 * Runs the two-factor calls. For three of them, the caller's useBffApi flag picks between the BFF
 * path through FrontendApi and the legacy path through api.TwoFactorApi, while status and profile
 * options go through MainApi. Every network method returns the Disposable of its subscription and
 * delivers results on the Android main thread. The BFF path reshapes its inputs first: enabling
 * sends a space-free phone number, and verifying sends the token as requestId with the code taken
 * from params. The single preference write is synchronous and makes no network call.
 */
package app.repository

import api.FrontendApi
import api.MainApi
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.model.otp.OtpSendCodeRequest
import com.norravel.ashleymadison.xgen.data.model.otp.OtpVerifyCodeRequest
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorLoginResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Wraps 2FA-related API calls.
 */
class TwoFactorRepository(
    private val sessionPreferences: AppPreferences,
    private val apiService: MainApi,
    private val settingsApiService: api.TwoFactorApi,
    private val bffService: FrontendApi
) {

    // ==================== PRIVATE BFF HELPERS ====================

    private fun fetchBffCountries(
        onSuccess: (List<TwoFactorCountry>) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Unwrapping here gives onSuccess a plain List<TwoFactorCountry>, the same shape the
        // legacy branch of loadCountries delivers, so callers handle both alike.
        return bffService.getTwoFaCountries()
            // Unwraps the country list from the BFF response.
            .map { it.countries }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    private fun sendOtpCode(
        request: OtpSendCodeRequest,
        onSuccess: (TwoFactorEnableResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // onSuccess receives the TwoFactorEnableResponse from postTwoFa, the same type the legacy
        // enable path delivers.
        return bffService.postTwoFa(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    private fun verifyOtpCode(
        request: OtpVerifyCodeRequest,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // onSuccess takes no value, so callers learn only that verification succeeded.
        return bffService.putTwoFaVerification(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    // ==================== PUBLIC INTERFACE ====================

    fun fetchTwoFactorStatus(
        onSuccess: (TwoFactorStatus) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Status comes from MainApi whatever path the other calls use.
        return apiService.getTwoFactorStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun submitProfileOptions(
        params: HashMap<String, Any>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.saveProfileOptions(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    /**
     * Loads 2FA country list — BFF or legacy based on flag.
     */
    fun loadCountries(
        useBffApi: Boolean,
        onSuccess: (List<TwoFactorCountry>) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // The flag is read on each call, so a caller can switch paths between calls without
        // rebuilding the repository.
        return if (useBffApi) {
            fetchBffCountries(onSuccess, onError)
        } else {
            settingsApiService.getTwoFactorCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError, onSuccess)
        }
    }

    /**
     * Enables 2FA. The BFF OTP flow sends only the phone number without spaces;
     * the legacy API gets country code and phone number.
     */
    fun enableTwoFactor(
        countryCode: String?, phoneNumber: String?,
        useBffApi: Boolean,
        onSuccess: (TwoFactorEnableResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return if (useBffApi) {
            // Spaces are stripped, so "555 123 4567" is sent as "5551234567". A null phoneNumber
            // becomes an empty string, and countryCode is not sent on this path.
            sendOtpCode(
                OtpSendCodeRequest(phoneNumber = phoneNumber?.replace(" ", "") ?: ""),
                onSuccess, onError
            )
        } else {
            // The legacy path passes both values as given, nulls and spaces included.
            settingsApiService.postTwoFactorEnable(countryCode, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError, onSuccess)
        }
    }

    /**
     * Submits 2FA verification code via the BFF OTP flow or the legacy API.
     */
    fun verifyCode(
        token: String?, params: Map<String, Any?>,
        useBffApi: Boolean,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return if (useBffApi) {
            // Only the "code" entry is used: an Int 123456 becomes "123456", a missing or null
            // entry becomes an empty string, and other keys are dropped.
            val code = params["code"]?.toString() ?: ""
            // token is sent as requestId, with null mapped to an empty string.
            verifyOtpCode(OtpVerifyCodeRequest(requestId = token ?: "", code = code), onSuccess, onError)
        } else {
            // The legacy path sends the token and the whole params map unchanged.
            settingsApiService.putTwoFactorEnable(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError, onSuccess)
        }
    }

    fun disableTwoFactor(
        dialCode: String?, phoneNumber: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // dialCode and phoneNumber go to putTwoFactorLogin as given; onSuccess takes no value.
        return settingsApiService.putTwoFactorLogin(dialCode, phoneNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun saveSettings(
        fields: Map<String, Any?>,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // fields goes to postTwoFactorDisable unchanged, and only completion is reported through
        // onComplete.
        return settingsApiService.postTwoFactorDisable(fields)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onComplete)
    }

    fun getTwoFactorLogin(
        onSuccess: (TwoFactorLoginResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Takes no input; the TwoFactorLoginResponse from postTwoFactorLogin goes to onSuccess on
        // the main thread.
        return settingsApiService.postTwoFactorLogin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    // ==================== KEY EXCHANGE PREFERENCES ====================

    fun setKeyExchangeNotified(value: Boolean) {
        // Writes straight to AppPreferences under the key "notifyKeyExchange", so any reader must
        // use that same key string.
        sessionPreferences.putBoolean("notifyKeyExchange", value)
    }

}
