/*
 * Provides data access for discovery, with search, favourites, other-profile lookups, search
 * parameters and city lookup sent through MainApi as Rx chains that run on the IO scheduler and
 * call back on the Android main thread. The lifecycle offer is a suspend call through FrontendApi
 * instead. Search preferences are stored as Gson JSON or ints: the filter and radius are keyed by
 * pnum in appPreferences, and the location uses one key in sessionPreferences. Private mapper
 * objects turn raw responses into the callback models and run on the IO thread, because each map
 * sits before observeOn.
 */
package app.repository

import api.FrontendApi
import api.MainApi
import app.auth.safeApiCall
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.model.DiscoverSearchResponse
import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOfferPoint
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOfferResponse
import com.norravel.ashleymadison.xgen.data.model.location.CitiesAutocompleteResponse
import com.norravel.ashleymadison.xgen.data.model.location.CitiesGeoResponse
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse
import com.norravel.ashleymadison.xgen.data.model.search.PostSearchResponse
import com.norravel.ashleymadison.xgen.data.model.search.RangeValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.data.model.search.SearchLocation
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class DiscoverRepository(
    private val sessionPreferences: AppPreferences,
    private val appPreferences: AppPreferences,
    private val apiService: MainApi,
    private val bffService: FrontendApi
) {

    /** Searches for profiles */
    fun postDiscoverSearch(
        params: HashMap<String, Any>,
        onSuccess: (response: DiscoverSearchResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Mapping comes before observeOn, so SearchResponseMapper runs off the main thread.
        // Disposing the returned Disposable drops a pending search.
        return apiService
            .searchProfiles(params)
            .subscribeOn(Schedulers.io())
            .map(SearchResponseMapper::toDiscoverSearchResponse)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onSuccess = onSuccess)
    }

    fun setPreferredSearchFilter(pnum: String, filter: SearchFilter?) {
        // A null filter is stored as an empty string, which getPreferredSearchFilter reads back as
        // null, so passing null clears the saved filter for that pnum.
        val json = filter?.run(Gson()::toJson).orEmpty()
        appPreferences.putString("preferred_search_filter$pnum", json)
    }

    fun getPreferredSearchFilter(pnum: String): SearchFilter? {
        val json = appPreferences.getString("preferred_search_filter$pnum")
        if (json.isEmpty()) return null
        return Gson().fromJson(json, SearchFilter::class.java)
    }

    fun setPreferredSearchLocation(location: SearchLocation?) {
        // Uses a single key in sessionPreferences, not one per pnum like the filter and radius.
        // Null clears it the same way as the filter.
        val json = location?.run(Gson()::toJson).orEmpty()
        sessionPreferences.putString("preferred_search_location", json)
    }

    fun getPreferredSearchLocation(): SearchLocation? {
        val json = sessionPreferences.getString("preferred_search_location")
        if (json.isEmpty()) return null
        return Gson().fromJson(json, SearchLocation::class.java)
    }

    fun setPreferredSearchRadius(pnum: String, miles: Int) {
        // Stored unchecked, because the range is enforced only when reading.
        appPreferences.putInt("preferred_search_radius$pnum", miles)
    }

    fun getPreferredSearchRadius(pnum: String): Int {
        val miles = appPreferences.getInt("preferred_search_radius$pnum")
        // Clamps to 10..200 miles: a stored 5 reads as 10, 250 reads as 200, and 75 stays 75.
        return when {
            miles < 10 -> 10
            miles > 200 -> 200
            else -> miles
        }
    }

    fun isShowMyLocation(): Boolean {
        return sessionPreferences.getBoolean("showMyLocation")
    }

    fun sendProfileActionAlt(
        pnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Calls addFavorite, and the no-argument onSuccess is passed positionally as the second
        // handler after onError.
        return apiService
            .addFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    fun sendProfileAction(
        pnum: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Calls deleteFavorite, with onSuccess wired to completion, so it fires once with no
        // value.
        return apiService
            .deleteFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onComplete = onSuccess)
    }

    fun loadOtherProfiles(
        pnums: String,
        onSuccess: (response: List<DiscoverListItem>) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // pnums is a single string passed straight to the lookup. Each returned profile becomes a
        // ProfileListItem on the IO thread.
        return apiService
            .getProfilesByPnums(pnums)
            .subscribeOn(Schedulers.io())
            .map(ProfileListMapper::toDiscoverListItems)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onSuccess = onSuccess)
    }

    /**
     * Retrieves list of search parameters and values
     */
    fun loadSearchParameters(
        onSuccess: (response: HashMap<String, SearchParameter>) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // The map step keys parameters by name and trims the weightRange options as done in
        // SearchParameterMapper.
        return apiService
            .getSearchParameters()
            .subscribeOn(Schedulers.io())
            .map(SearchParameterMapper::toSearchParameterMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onSuccess = onSuccess)
    }

    suspend fun getLifecycleOffer(point: LifecycleOfferPoint): Result<LifecycleOfferResponse> {
        // Runs in the caller's coroutine and returns a Result from safeApiCall instead of using
        // callbacks. The point's key selects the request.
        return safeApiCall { bffService.getNotifications(point.key) }
    }

    fun getCitiesAutocomplete(
        lang: String,
        pattern: String,
        sessionToken: String,
        onSuccess: (List<CitiesAutocompleteResponse>) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Arguments are passed by name, with pattern sent as input, and the results reach
        // onSuccess unmapped.
        return apiService
            .autocompleteCities(
                lang = lang,
                input = pattern,
                sessionToken = sessionToken
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onSuccess = onSuccess)
    }

    fun getCitiesGeo(
        id: String,
        sessionToken: String,
        onSuccess: (CitiesGeoResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // The id is sent as placeId, and the response reaches onSuccess unmapped.
        return apiService
            .getCitiesGeo(
                placeId = id,
                sessionToken = sessionToken
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = onError, onSuccess = onSuccess)
    }

    private object SearchResponseMapper {
        fun toDiscoverSearchResponse(response: PostSearchResponse): DiscoverSearchResponse {
            val profiles = response.profiles.map { DiscoverListItem.ProfileListItem(it) }
            // pnums beyond the returned profiles are passed on separately
            val totalPnums = response.pnums.size
            // The first shownProfiles pnums are treated as covered by the returned profiles, and
            // only the tail is kept. With 25 pnums and 10 profiles, indices 10 to 24 give 15
            // hidden pnums. With 10 or fewer pnums the list stays empty.
            val shownProfiles = response.profiles.size
            val hiddenPnums = arrayListOf<String>()
            if (totalPnums > shownProfiles) {
                hiddenPnums.addAll(response.pnums.slice(shownProfiles until totalPnums))
            }
            return DiscoverSearchResponse(profiles, hiddenPnums)
        }
    }

    private object ProfileListMapper {
        fun toDiscoverListItems(response: OtherProfilesResponse): List<DiscoverListItem> {
            return response.profiles.map { DiscoverListItem.ProfileListItem(it) }
        }
    }

    private object SearchParameterMapper {
        /**
         * If two parameters share a name, the later one replaces the earlier in the map.
         */
        fun toSearchParameterMap(response: List<SearchParameter>): HashMap<String, SearchParameter> {
            val searchParamsMap = hashMapOf<String, SearchParameter>()
            response.forEach { parameter ->
                val parameterName: String = parameter.name
                val parameterObject = if (parameter.name == "weightRange" && parameter is RangeValueSearchParameter) {
                    // Only trailing options with id "0" are dropped: ids 1, 2, 0, 0 become 1, 2,
                    // while a "0" before a non-zero id is kept. copy leaves the original parameter
                    // unchanged.
                    val validOptionRange = parameter.options.dropLastWhile { option -> option.id == "0" }
                    parameter.copy(options = validOptionRange)
                } else {
                    parameter
                }
                searchParamsMap[parameterName] = parameterObject
            }
            return searchParamsMap
        }
    }
}
