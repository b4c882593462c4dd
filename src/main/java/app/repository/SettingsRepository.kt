/*
 * Groups settings-related network calls from two APIs: the two-factor API for phone verification
 * and two-factor status, and the main API for login tracking. Each call subscribes on the IO
 * scheduler, calls back on the Android main thread and returns a Disposable for the caller to
 * clear.
 */
package app.repository

import api.MainApi
import api.TwoFactorApi
import app.rx.subscribeMaybe
import app.rx.subscribeSingle
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SettingsRepository
(
    private val apiService: MainApi,
    private val settingsApiService: TwoFactorApi
) {

    // Posts requestId to the two-factor API's postElevateToken; success carries no data.
    fun getPhoneVerification(
        requestId: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return settingsApiService.postElevateToken(requestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(onError, onSuccess)
    }

    fun getTwoFactorStatus(
        onSuccess: (TwoFactorStatus) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return settingsApiService.getTwoFactorStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(onError, onSuccess)
    }

    // Sends params through the main API's trackLogin call.
    fun postSettings(
        params: HashMap<String, Any>,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.trackLogin(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(onError, onSuccess)
    }

    // Calls the main API's updateLastLogin and reports only success or failure, delivering no
    // settings data.
    fun getSettings(
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return apiService.updateLastLogin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(onError, onSuccess)
    }
}
