package app.repository

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import api.AuthApi
import api.FrontendApi
import api.MainApi
import app.auth.safeApiCall
import com.norravel.ashleymadison.xgen.data.model.UsernameSuggestion
import com.norravel.ashleymadison.xgen.data.model.changepassword.ChangePasswordResponse
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.google.gson.JsonArray

/**
 * Callback methods return the Disposable from subscribeBy, and each passes any error to onError
 * as it arrives. The suspend methods return a Result from safeApiCall instead.
 */
class AccountInfoRepository(
    private val bffService: FrontendApi,
    private val apiService: MainApi,
    private val authApiService: AuthApi
) {

    suspend fun getChangePasswordFields(): Result<ChangePasswordResponse> {
        return safeApiCall { bffService.getChangePassword() }
    }

    /**
     * Result<Unit> tells the caller only whether the change succeeded, with no response body.
     */
    suspend fun postChangePassword(request: PostChangePasswordRequest): Result<Unit> {
        return safeApiCall { bffService.postChangePassword(request) }
    }

    /**
     * params goes to the request as given, and the returned list is handed to onSuccess.
     */
    fun getProfileOptions (params : HashMap<String, Any>,
                           onSuccess: (List<ManageProfileOptions>) -> Unit,
                           onError: (Throwable?) -> Unit): Disposable {
        // work on the io scheduler, deliver results on the main thread
        return apiService.updateManageProfileList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy({
                onError(it)
            }, {
                onSuccess(it)
            })
    }

    fun getUsernameSuggestion(countryCode : String,username : String,onSuccess: (UsernameSuggestion) -> Unit,
                              onError: (Throwable?) -> Unit): Disposable {
        // work on the io scheduler, deliver results on the main thread
        return authApiService.getUsernameSuggestions(countryCode,username)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy({
                onError(it)
            }, {
                onSuccess(it)
            })
    }

    /**
     * Only completion is reported, so onSuccess takes no value.
     */
    fun getAccountInfo (params : HashMap<String, Any>,
                        onSuccess: () -> Unit,
                        onError: (Throwable?) -> Unit): Disposable {
        // work on the io scheduler, deliver completion on the main thread
        return apiService.deleteAccount(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy({
                onError(it)
            }, {
                onSuccess()
            })
    }

    /**
     * Unlike the other calls, params here holds only String values.
     */
    fun getProfileJson(
        jsonParams: HashMap<String, String>, onSuccess: (JsonArray) -> Unit,
        onError: (Throwable?) -> Unit
    ): Disposable {
        // work on the io scheduler, deliver results on the main thread
        return apiService.postManageProfileVerification(jsonParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy({
                onError(it)
            }, {
                onSuccess(it)
            })
    }

    /**
     * Sends no parameters, and the options come back as an Array rather than a List.
     */
    fun getManageProfileOptions(onSuccess: (Array<ManageProfileOptions>) -> Unit,
                                onError: (Throwable?) -> Unit) : Disposable {
        // work on the io scheduler, deliver results on the main thread
        return apiService.getManageProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy({
                onError(it)
            }, {
                onSuccess(it)
            })
    }
}
