/*
 * Sign-up data calls spread over three services: the gatekeeper, sign-up form, field validation
 * and sign-up submission go to the frontend API, while the country list and zip-code lookup go to
 * the auth API and two-factor status goes to the main API. Each suspend call runs through
 * safeApiCall and comes back as a Result for the caller to unwrap.
 */
package app.repository

import api.AuthApi
import api.FrontendApi
import api.MainApi
import app.auth.safeApiCall
import com.norravel.ashleymadison.xgen.data.model.location.CountryList
import com.norravel.ashleymadison.xgen.data.model.location.GeoZipcodeModel
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.NewSignupGatekeeper
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUp
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpResponse
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Validation
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus

class SignUpRepository2 (
    private val bffService: FrontendApi,
    private val apiService: MainApi,
    private val authService: AuthApi) {

    suspend fun getNewSignupGatekeeper(
        androidId: Double?,
        uniqueVersion: Double?
    ): Result<NewSignupGatekeeper> = safeApiCall {
        bffService.getNewSignupGatekeeper(
            androidId ,uniqueVersion
        )
    }

    suspend fun getCountryListSuspend(): Result<List<CountryList>> = safeApiCall {
        authService.getSignupCountries()
    }

    /**
     * With is_sso true the second argument is "oauth", otherwise null; for example, getSignup(t,
     * false) calls getSignUp(t, null).
     */
    suspend fun getSignup(
        tokenNo: String, is_sso: Boolean
    ): Result<SignUp> = safeApiCall { bffService.getSignUp(tokenNo,if(is_sso) "oauth" else null) }

    /**
     * endPoint and the field map reach postValidation unchanged.
     */
    suspend fun validate(
        endPoint: String,
        map: HashMap<String, String>
    ): Result<Validation> = safeApiCall { bffService.postValidation(endPoint,map) }

    suspend fun signUp(
        map: Map<String, Any>,
    ): Result<SignUpResponse> = safeApiCall { bffService.postSignUp(map) }

    suspend fun getTFAStatus(): Result<TwoFactorStatus> = safeApiCall { apiService.fetchTwoFactorStatus() }


    /**
     * Coordinates are passed on as given, latitude first.
     */
    suspend fun getZipCodeFromLatLong(
        latitude: Double,
        longitude: Double,
    ): Result<GeoZipcodeModel> = safeApiCall {
        authService.getLocationZipcode(
            latitude, longitude
        )
    }

}
