package app.repository

import api.AuthApi
import api.FrontendApi
import api.MainApi
import auth.safeApiCall
import com.norravel.ashleymadison.xgen.data.model.UsernameSuggestion
import com.norravel.ashleymadison.xgen.data.model.changepassword.ChangePasswordResponse
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.google.gson.JsonArray

/**
 * Callback methods return the Uh.b_2 value built by gi.a_2, and each passes any error to onError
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
                           onError: (Throwable?) -> Unit): Uh.b_2 {
        // work on the io scheduler, deliver results on the main thread
        return gi.a_2.f(apiService.updateManageProfileList(params)
            .j(ki.a_2.b())
            .f(Sh.b_2.d()), {
                onError(it)
            }, {
                onSuccess(it)
            })
    }

    fun getUsernameSuggestion(countryCode : String,username : String,onSuccess: (UsernameSuggestion) -> Unit,
                              onError: (Throwable?) -> Unit): Uh.b_2 {
        // work on the io scheduler, deliver results on the main thread
        return gi.a_2.f(authApiService.getUsernameSuggestions(countryCode,username)
            .j(ki.a_2.b())
            .f(Sh.b_2.d()), {
                onError(it)
            }, {
                onSuccess(it)
            })
    }

    /**
     * Only completion is reported, so onSuccess takes no value. This chain uses l, not j, for the
     * scheduler step.
     */
    fun getAccountInfo (params : HashMap<String, Any>,
                        onSuccess: () -> Unit,
                        onError: (Throwable?) -> Unit): Uh.b_2 {
        // work on the io scheduler, deliver completion on the main thread
        return gi.a_2.d(apiService.deleteAccount(params)
            .l(ki.a_2.b())
            .f(Sh.b_2.d()), {
                onError(it)
            }, {
                onSuccess()
            })
    }

    /**
     * Unlike the other calls, params here holds only String values.
     */
    fun getProfileJson(
        params: HashMap<String, String>, onSuccess: (JsonArray) -> Unit,
        onError: (Throwable?) -> Unit
    ): Uh.b_2 {
        // work on the io scheduler, deliver results on the main thread
        return gi.a_2.f(apiService.postManageProfileVerification(params)
            .j(ki.a_2.b())
            .f(Sh.b_2.d()), {
                onError(it)
            }, {
                onSuccess(it)
            })
    }

    /**
     * Sends no parameters, and the options come back as an Array rather than a List.
     */
    fun getManageProfileOptions(onSuccess: (Array<ManageProfileOptions>) -> Unit,
                                onError: (Throwable?) -> Unit) : Uh.b_2 {
        // work on the io scheduler, deliver results on the main thread
        return gi.a_2.f(apiService.getManageProfile()
            .j(ki.a_2.b())
            .f(Sh.b_2.d()), {
                onError(it)
            }, {
                onSuccess(it)
            })
    }
}
