/*
 * Holds the search filter a user is editing on the discover filters screen and mirrors each of its
 * fields into LiveData for the view. setSearchFilter starts the flow: it stores the filter, sets
 * viewState to Loading and reads the profile, and only then loads the search parameter map from
 * DiscoverRepository. When that map arrives, the restore methods turn stored option ids into
 * labels, or fall back to the parameter defaults. Later set, update and select calls write to the
 * same searchFilter object, and most of them do nothing until the parameter map has loaded.
 * saveFilters persists the result and emits it, while loadTranslations fills filterTranslation and
 * the elreTo levels in two independent coroutines.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.ui.base.BaseViewModel
import app.config.TranslationType
import app.core.CountryCodes
import app.core.LastLocationProvider
import app.repository.DiscoverRepository
import app.signup.country.SignUpCountryResolver
import com.norravel.ashleymadison.xgen.ui.NetworkState
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.location.CitiesAutocompleteResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.search.MultipleValuesSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.Option
import com.norravel.ashleymadison.xgen.data.model.search.ProximitySearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.RangeValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.data.model.search.SearchLocation
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SingleValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.translation.DiscoverTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.ElreToLevel
import com.norravel.ashleymadison.xgen.data.model.translation.ElreToSearchFilterTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.ElreToTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.GenderTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.SearchFilterTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import io.reactivex.disposables.CompositeDisposable

class SearchFiltersViewModel(
    private val discoverRepository: DiscoverRepository,
    private val profileRepository: ProfileRepository,
    private val locationManager: LastLocationProvider,
    private val countryManager: SignUpCountryResolver,
    private val translationsRepository: TranslationsRepository,
    private val analyticsManager: AnalyticsManager,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {

    /**
     * Set to Loading by setSearchFilter, to Idle when the search parameters arrive, and to Error
     * when that load fails; it stays Loading if no profile is available.
     */
    val viewState = MutableLiveData<NetworkState>()
    /**
     * Carries the model for whichever selector page a show*Page method last opened; the chosen ids
     * come back through updatePageOptions.
     */
    val sectionData = MutableLiveData<SearchFiltersSelectorModel>()
    /**
     * Emitted only by saveFilters, after the filter has been persisted, so observers receive the
     * final saved object.
     */
    val searchFilterLiveData = MutableLiveData<SearchFilter>()
    /**
     * Clamped (from, to) ages for the slider thumbs; see updateAgeRange.
     */
    val ageRangeData = MutableLiveData<Pair<Int, Int>>()
    val ageRangeLabel = MutableLiveData<String>()
    /**
     * Text for the thumb that is moving, which setAgeRange and updateAgeRangeSelection pick.
     */
    val ageRangeSelectionLabel = MutableLiveData<String>()
    val locationText = MutableLiveData<String>()
    val citySuggestions = MutableLiveData<List<String>>()
    val locationLoading = MutableLiveData<Boolean>()
    val locationPromptVisible = MutableLiveData<Boolean>()
    /**
     * Radius in miles pushed to the slider when restoring; live slider feedback goes through
     * proximityState instead.
     */
    val proximityRadius = MutableLiveData<Int>()
    val proximityState = MutableLiveData<SearchProximityUiData>()
    val loginStatusLabel = MutableLiveData<String>()
    val loginStatusOptions = MutableLiveData<List<String>>()
    val photoOneEnabled = MutableLiveData<Boolean>()
    val photoTwoEnabled = MutableLiveData<Boolean>()
    val newMembers = MutableLiveData<Boolean>()
    val onlyNonMonogamy = MutableLiveData<Boolean>()
    val onlyVerified = MutableLiveData<Boolean>()
    /**
     * Slider bounds as (0, options.size): every index up to and including size is a valid thumb
     * position.
     */
    val heightRangeSlider = MutableLiveData<Pair<Float, Float>>()
    /**
     * Thumb positions derived from stored option ids by updateHeightIndices.
     */
    val heightIndexRange = MutableLiveData<Pair<Int, Int>>()
    val heightRangeLabel = MutableLiveData<String>()
    val heightRangeDetail = MutableLiveData<String>()
    val weightRangeSlider = MutableLiveData<Pair<Float, Float>>()
    val weightIndexRange = MutableLiveData<Pair<Int, Int>>()
    val weightRangeLabel = MutableLiveData<String>()
    val weightRangeDetail = MutableLiveData<String>()
    val seekingLabel = MutableLiveData<String>()
    val genderLabel = MutableLiveData<String>()
    val elreToLabel = MutableLiveData<String>()
    val bodyTypeLabel = MutableLiveData<String>()
    val ethnicityLabel = MutableLiveData<String>()
    /**
     * Shown only for a country that is not in the EU and is a CCPA country; computed in
     * restoreEthnicity.
     */
    val regionalFiltersVisible = MutableLiveData<Boolean>()
    val defaultLanguageLabel = MutableLiveData<String>()
    val limitsLabel = MutableLiveData<String>()
    /**
     * Posted from a coroutine in loadTranslations and read by showGenderPage and showElreToPage;
     * it falls back to an empty SearchFilterTranslation when loading fails.
     */
    val filterTranslation = MutableLiveData<SearchFilterTranslation>()

    private val disposables = CompositeDisposable()
    /**
     * Copied from the incoming filter in setSearchFilter and read only by restoreLocation to
     * choose between clearing the location, using the device location or using the profile city.
     */
    private var useCurrentLocation = false
    /**
     * -1 means no radius chosen in this session. saveFilters stores it per profile as it is, and
     * restoreProximityRadiusFromProfile treats a stored -1 as no saved radius.
     */
    private var selectedRadius = -1
    /**
     * A city picked through autocomplete, persisted by saveFilters. It is set to null whenever the
     * device location or a cleared location is used.
     */
    private var searchLocation: SearchLocation? = null
    /**
     * Null until loadSearchParameters succeeds; every lookup by key then casts to the expected
     * parameter subtype and skips the work if the key is missing or the type differs.
     */
    private var searchParameters: HashMap<String, SearchParameter>? = null
    private var elreToLevels: Map<String, ElreToLevel>? = null
    /**
     * Shared by the autocomplete and geo calls of one city search. It is renewed after each geo
     * lookup, whether that lookup succeeds or fails, so the next search starts a new session.
     */
    private var sessionId = UUID.randomUUID().toString()
    private var profile: Profile? = null
    /**
     * Kept in the same order as citySuggestions, so an index chosen in the UI maps directly to the
     * response passed to getCitiesGEO.
     */
    private var citySuggestionResponses: List<CitiesAutocompleteResponse>? = null
    /**
     * Replaced by setSearchFilter and then changed in place by every set, update and clear method.
     */
    private var searchFilter = SearchFilter()
    /**
     * Working set of photo flags "1" and "2"; it is copied into searchFilter only in saveFilters,
     * through updatePhotoDisplay.
     */
    private val photoDisplayOptions = mutableListOf<String>()
    /**
     * (-1, -1) until the first restore or set, so updateAgeRangeSelection can tell that no range
     * exists yet.
     */
    private var ageRangeSelection = Pair<Int, Int>(-1, -1)
    private var heightRangeSelection = Pair<Int, Int>(-1, -1)
    private var weightRangeSelection = Pair<Int, Int>(-1, -1)

    /**
     * Returns without touching the toggle or the filter when the profile does not enable verified
     * search, so a stored value survives unchanged.
     */
    fun restoreOnlyVerified() {
        if (!isVerifiedSearchEnabled()) return
        if (searchFilter.onlyVerified != null) {
            onlyVerified.value = searchFilter.onlyVerified
        } else {
            clearOnlyVerified()
        }
    }

    private fun clearOnlyVerified() {
        onlyVerified.value = false
        searchFilter.onlyVerified = null
    }

    private fun clearSeeking() {
        seekingLabel.value = ""
        searchFilter.seeking = null
    }

    /**
     * Indices are ages, and 66 stands for the open top end. For example, (18, 66) gives ("18",
     * "65+") and (30, 40) gives ("30", "40").
     */
    private fun formatAgeRange(fromIndex: Int, toIndex: Int): Pair<String, String> {
        var fromLabel = fromIndex.toString()
        var toLabel = toIndex.toString()
        if (fromIndex == 66) fromLabel = "65+"
        if (toIndex != 66) toLabel = toIndex.toString() else toLabel = "65+"
        return Pair(fromLabel, toLabel)
    }

    /**
     * Resets the thumbs by resolving the ids "0"/"0" through updateHeightIndices, then drops both
     * bounds from the filter. Nothing changes when the heightRange parameter is missing.
     */
    private fun clearHeightRange() {
        val parameter = searchParameters?.get("heightRange") as? RangeValueSearchParameter
        if (parameter != null) {
            updateHeightIndices(parameter.options, "0", "0")
            searchFilter.heightRangeFrom = null
            searchFilter.heightRangeTo = null
        }
    }

    /**
     * Used by saveFilters: a pair of "0" ids is treated as no height filter and saved as null.
     */
    private fun clearHeightRangeIfDefault() {
        if (searchFilter.heightRangeFrom == "0" && searchFilter.heightRangeTo == "0") {
            searchFilter.heightRangeFrom = null
            searchFilter.heightRangeTo = null
        }
    }

    private fun clearWeightRangeIfDefault() {
        if (searchFilter.weightRangeFrom == "0" && searchFilter.weightRangeTo == "0") {
            searchFilter.weightRangeFrom = null
            searchFilter.weightRangeTo = null
        }
    }

    /**
     * Runs only when new dating preferences are off (see restoreDatingFilters). Selected ids
     * become a ", "-joined label, and a missing parameter clears the stored ids.
     */
    private fun restoreSeeking() {
        if (searchFilter.seeking != null) {
            val parameter = searchParameters?.get("seeking") as? MultipleValuesSearchParameter
            if (parameter != null) {
                val seekingLabelValue = parameter.findSelectedOptionValues(searchFilter.seeking!!).joinToString(", ")
                seekingLabel.value = seekingLabelValue
            } else {
                clearSeeking()
            }
        } else {
            clearSeeking()
        }
    }

    /**
     * Indices come from a slider running from 0 to options.size, so both ends must lie in that
     * range or options[] throws; a toIndex of 0 also needs at least two options. When both thumbs
     * moved, the end value wins the detail label because it is assigned second. For example, a
     * selection of (2, 5) changed to (2, 7) shows options[7].value.
     */
    fun setHeightRange(fromIndex: Int, toIndex: Int) {
        val parameter = searchParameters?.get("heightRange") as? RangeValueSearchParameter
        if (parameter != null) {
            val options = parameter.options
            // An index equal to options.size has no element of its own, so a start at the slider's
            // top selects the last option.
            val startOption = if (fromIndex == options.size) options.last() else options[fromIndex]
            // An end at the slider's maximum maps to the first option
            val endOption = if (toIndex == 0) options[1] else if (toIndex == options.size) options.first() else options[toIndex]
            heightRangeLabel.value = startOption.value + " - " + endOption.value
            if (fromIndex != heightRangeSelection.first) {
                heightRangeDetail.value = startOption.value
            }
            if (toIndex != heightRangeSelection.second) {
                heightRangeDetail.value = endOption.value
            }
            // Option ids, not indices, are stored in the filter; updateHeightIndices maps them
            // back to positions on restore.
            searchFilter.heightRangeFrom = startOption.id
            searchFilter.heightRangeTo = endOption.id
            heightRangeSelection = Pair(fromIndex, toIndex)
        }
    }

    /**
     * Runs only when new dating preferences are on (see restoreDatingFilters); otherwise it
     * behaves like restoreSeeking.
     */
    fun restoreGender() {
        if (searchFilter.gender != null) {
            val parameter = searchParameters?.get("gender") as? MultipleValuesSearchParameter
            if (parameter != null) {
                val genderLabelValue = parameter.findSelectedOptionValues(searchFilter.gender!!).joinToString(", ")
                genderLabel.value = genderLabelValue
            } else {
                clearGender()
            }
        } else {
            clearGender()
        }
    }

    /**
     * Inverse of setWeightRange. An unknown from id becomes 0, and an unknown to id becomes
     * options.size. A to id found at index 0 also becomes options.size, the same position
     * setWeightRange maps to the first option. For example, ids at positions 3 and 0 give (3,
     * size). The result is also recorded as weightRangeSelection, so the next slider change can
     * tell which thumb moved.
     */
    private fun updateWeightIndices(options: List<Option>, fromValue: String, toValue: String) {
        val startIndex = options.find { it.id == fromValue }?.let { options.indexOf(it) } ?: 0
        val endIndex = options.find { it.id == toValue }?.let { options.indexOf(it) } ?: options.size
        val realIndex = if (endIndex == 0) options.size else endIndex
        val indices = Pair(startIndex, realIndex)
        weightIndexRange.value = indices
        weightRangeSelection = indices
    }

    /**
     * Works like setHeightRange for the weightRange parameter: indices run from 0 to options.size,
     * option ids go into the filter, and the moved thumb's value goes to the detail label, with
     * the end thumb winning when both moved.
     */
    fun setWeightRange(fromIndex: Int, toIndex: Int) {
        val parameter = searchParameters?.get("weightRange") as? RangeValueSearchParameter
        if (parameter != null) {
            val options = parameter.options
            val startOption = if (fromIndex == options.size) options.last() else options[fromIndex]
            // An end at the slider's maximum maps to the first option
            val endOption = if (toIndex == 0) options[1] else if (toIndex == options.size) options.first() else options[toIndex]
            weightRangeLabel.value = startOption.value + " - " + endOption.value
            if (fromIndex != weightRangeSelection.first) {
                weightRangeDetail.value = startOption.value
            }
            if (toIndex != weightRangeSelection.second) {
                weightRangeDetail.value = endOption.value
            }
            searchFilter.weightRangeFrom = startOption.id
            searchFilter.weightRangeTo = endOption.id
            weightRangeSelection = Pair(fromIndex, toIndex)
        }
    }

    private fun clearBodyType() {
        bodyTypeLabel.value = ""
        searchFilter.bodyType = null
    }

    /**
     * Publishes the slider bounds before the indices so the thumbs fit the range. Both stored
     * bounds must be present; a half-set range is cleared. When the parameter is missing, nothing
     * is restored and the filter keeps its values.
     */
    private fun restoreHeightRange() {
        val parameter = searchParameters?.get("heightRange") as? RangeValueSearchParameter
        if (parameter != null) {
            val options = parameter.options
            heightRangeSlider.value = Pair(0f, options.size.toFloat())
            if (searchFilter.heightRangeFrom != null && searchFilter.heightRangeTo != null) {
                updateHeightIndices(options, searchFilter.heightRangeFrom!!, searchFilter.heightRangeTo!!)
            } else {
                clearHeightRange()
            }
        }
    }

    /**
     * Same steps as restoreHeightRange for weight: bounds first, then indices from both stored
     * ids, or a clear when either id is null.
     */
    private fun restoreWeightRange() {
        val parameter = searchParameters?.get("weightRange") as? RangeValueSearchParameter
        if (parameter != null) {
            val options = parameter.options
            weightRangeSlider.value = Pair(0f, options.size.toFloat())
            if (searchFilter.weightRangeFrom != null && searchFilter.weightRangeTo != null) {
                updateWeightIndices(options, searchFilter.weightRangeFrom!!, searchFilter.weightRangeTo!!)
            } else {
                clearWeightRange()
            }
        }
    }

    private fun clearWeightRange() {
        val parameter = searchParameters?.get("weightRange") as? RangeValueSearchParameter
        if (parameter != null) {
            updateWeightIndices(parameter.options, "0", "0")
            searchFilter.weightRangeFrom = null
            searchFilter.weightRangeTo = null
        }
    }

    /**
     * Inverse of setHeightRange: unknown ids fall back to 0 and options.size, and an end id at
     * index 0 maps to options.size. The pair also becomes heightRangeSelection, which
     * setHeightRange compares against.
     */
    private fun updateHeightIndices(options: List<Option>, fromValue: String, toValue: String) {
        val startIndex = options.find { it.id == fromValue }?.let { options.indexOf(it) } ?: 0
        val endIndex = options.find { it.id == toValue }?.let { options.indexOf(it) } ?: options.size
        val realIndex = if (endIndex == 0) options.size else endIndex
        val indices = Pair(startIndex, realIndex)
        heightIndexRange.value = indices
        heightRangeSelection = indices
    }

    private fun clearDefaultLanguage() {
        defaultLanguageLabel.value = ""
        searchFilter.defaultLanguage = null
    }

    private fun clearLimits() {
        limitsLabel.value = ""
        searchFilter.limits = null
    }

    /**
     * Rebuilds the label from stored ids, or clears both the label and the filter when nothing is
     * stored or the parameter is missing.
     */
    private fun restoreBodyType() {
        if (searchFilter.bodyType != null) {
            val parameter = searchParameters?.get("bodyType") as? MultipleValuesSearchParameter
            if (parameter != null) {
                val bodyTypeLabelValue = parameter.findSelectedOptionValues(searchFilter.bodyType!!).joinToString(", ")
                bodyTypeLabel.value = bodyTypeLabelValue
            } else {
                clearBodyType()
            }
        } else {
            clearBodyType()
        }
    }

    private fun clearGender() {
        genderLabel.value = ""
        searchFilter.gender = null
    }

    /**
     * A stored id with no matching option leaves the label as it was, but the option list is still
     * published and the filter keeps that id. The parameter default is used only when the filter
     * has no login status.
     */
    private fun restoreLoginStatus() {
        if (searchFilter.loginStatus != null) {
            val parameter = searchParameters?.get("loginStatus") as? SingleValueSearchParameter
            if (parameter != null) {
                val option = parameter.options.find { it.id == searchFilter.loginStatus }
                if (option != null) {
                    loginStatusLabel.value = option.value
                }
                loginStatusOptions.value = parameter.options.map { it.value }
            } else {
                restoreLoginStatusOptions()
            }
        } else {
            restoreLoginStatusOptions()
        }
    }

    private fun clearEthnicity() {
        ethnicityLabel.value = ""
        searchFilter.ethnicity = null
    }

    /**
     * Applies the parameter's own value as the default choice and writes its id into the filter.
     * resetFilters uses this too, so a reset restores the server default rather than leaving it
     * empty.
     */
    private fun restoreLoginStatusOptions() {
        val parameter = searchParameters?.get("loginStatus") as? SingleValueSearchParameter
        if (parameter != null) {
            val option = parameter.options.find { it.id == parameter.value }
            if (option != null) {
                loginStatusLabel.value = option.value
                searchFilter.loginStatus = option.id
            }
            loginStatusOptions.value = parameter.options.map { it.value }
        }
    }

    /**
     * The working set is refilled from the filter, and each toggle is on only when its flag ("1"
     * or "2") is in the stored list.
     */
    private fun restorePhotoDisplay() {
        if (searchFilter.photoDisplay != null) {
            photoDisplayOptions.clear()
            photoDisplayOptions.addAll(searchFilter.photoDisplay!!)
            photoOneEnabled.value = searchFilter.photoDisplay!!.contains("1")
            photoTwoEnabled.value = searchFilter.photoDisplay!!.contains("2")
        } else {
            clearPhotoDisplay()
        }
    }

    /**
     * A stored false is shown as false; only null falls back to the cleared state.
     */
    private fun restoreNewMembers() {
        if (searchFilter.newMembers != null) {
            newMembers.value = searchFilter.newMembers
        } else {
            clearNewMembers()
        }
    }

    /**
     * Gated like restoreOnlyVerified, here on hasNewDatingPreferences; when that is off, both the
     * toggle and the filter are left unchanged.
     */
    fun restoreNonMonogamy() {
        if (!hasNewDatingPreferences()) return
        if (searchFilter.onlyNonMonogamy != null) {
            onlyNonMonogamy.value = searchFilter.onlyNonMonogamy
        } else {
            clearOnlyNonMonogamy()
        }
    }

    private fun clearElreTo() {
        elreToLabel.value = ""
        searchFilter.elreTo = null
    }

    private fun clearNewMembers() {
        newMembers.value = false
        searchFilter.newMembers = null
    }

    /**
     * Only the working set and the toggles are cleared; the filter's photoDisplay becomes null at
     * save time, because updatePhotoDisplay turns an empty set into null.
     */
    private fun clearPhotoDisplay() {
        photoDisplayOptions.clear()
        photoOneEnabled.value = false
        photoTwoEnabled.value = false
    }

    private fun clearOnlyNonMonogamy() {
        onlyNonMonogamy.value = false
        searchFilter.onlyNonMonogamy = null
    }

    private fun updatePhotoDisplay() {
        // toList makes a separate list, so later toggle changes to photoDisplayOptions do not
        // reach the saved filter.
        searchFilter.photoDisplay = if (photoDisplayOptions.isEmpty()) null else photoDisplayOptions.toList()
    }

    /**
     * The radius comes from the parameter's value, or 150 when it has none. selectedRadius goes
     * back to -1, so saving afterwards stores no preferred radius for the profile.
     */
    private fun restoreProximity() {
        val parameter = searchParameters?.get("proximity") as? ProximitySearchParameter
        if (parameter != null) {
            val radius = parameter.value?.radius ?: 150
            proximityRadius.value = radius
            searchFilter.proximityRadius = radius
            selectedRadius = -1
        }
    }

    /**
     * The slider value is in miles, and kilometres are derived with 1.60934 miles-to-km. For
     * example, 25.4 gives 25 mi and 41 km (40.877 rounded). The filter and selectedRadius always
     * hold miles; usesMiles only tells the view which unit to show, and it is true for "gb" or
     * "us" in any letter case.
     */
    fun onProximitySliderChanged(value: Float) {
        val miles = value.roundToInt()
        val kilometers = (value * 1.60934).roundToInt()
        val countryCode = countryManager.getCountryCode()
        val usesMiles = "gb".equals(countryCode, true) || "us".equals(countryCode, true)

        proximityState.value = SearchProximityUiData(
            miles.toString(),
            kilometers.toString(),
            usesMiles
        )
        searchFilter.proximityRadius = miles
        selectedRadius = miles
    }

    /**
     * Empties the field and the coordinates; searchLocation is left to the caller.
     */
    private fun clearLocation() {
        locationText.value = ""
        locationLoading.value = false
        clearProximityLocation()
    }

    private fun clearProximityLocation() {
        searchFilter.proximityLatitude = null
        searchFilter.proximityLongitude = null
        searchFilter.useCurrentLocation = false
    }

    private fun applyProfileLocation() {
        // Builds "city, state_code, country" from the profile, or an empty string when there is no
        // profile. The coordinates are cleared and the filter is marked as not using the current
        // location.
        val profileLocation = profile?.let { "${it.city}, ${it.state_code}, ${it.country}" } ?: ""
        locationText.value = profileLocation
        locationLoading.value = false
        clearProximityLocation()
    }

    /**
     * The only place, besides clearProximityLocation, that writes the filter's coordinates and
     * current-location flag, so these three fields always change together.
     */
    private fun setProximityCoordinates(latitude: Double, longitude: Double, isCurrent: Boolean) {
        searchFilter.proximityLatitude = latitude
        searchFilter.proximityLongitude = longitude
        searchFilter.useCurrentLocation = isCurrent
    }

    /**
     * The saved radius is keyed by the profile's pnum. A stored -1 (or no profile) falls back to
     * the parameter default through restoreProximity, which also resets selectedRadius to -1. When
     * a radius is found, only the LiveData is updated here.
     */
    private fun restoreProximityRadiusFromProfile() {
        profile?.let { profileData ->
            val savedRadius = discoverRepository.getPreferredSearchRadius(profileData.pnum)
            selectedRadius = savedRadius
            if (savedRadius != -1) {
                proximityRadius.value = savedRadius
            } else {
                restoreProximity()
            }
        } ?: restoreProximity()
    }

    /**
     * The label is built from the values of the matched options, and an empty selection is stored
     * as null rather than as an empty list. The update methods for body type, gender, ethnicity,
     * default language and limits below follow the same rule.
     */
    private fun updateSeeking(optionIds: List<String>) {
        val parameter = searchParameters?.get("seeking") as? MultipleValuesSearchParameter
        if (parameter != null) {
            seekingLabel.value = parameter.findSelectedOptionValues(optionIds).joinToString(", ")
            searchFilter.seeking = if (optionIds.isEmpty()) null else optionIds
        }
    }

    private fun updateBodyType(optionIds: List<String>) {
        val parameter = searchParameters?.get("bodyType") as? MultipleValuesSearchParameter
        if (parameter != null) {
            bodyTypeLabel.value = parameter.findSelectedOptionValues(optionIds).joinToString(", ")
            searchFilter.bodyType = if (optionIds.isEmpty()) null else optionIds
        }
    }

    fun updateGender(optionIds: List<String>) {
        val parameter = searchParameters?.get("gender") as? MultipleValuesSearchParameter
        if (parameter != null) {
            genderLabel.value = parameter.findSelectedOptionValues(optionIds).joinToString(", ")
            searchFilter.gender = if (optionIds.isEmpty()) null else optionIds
        }
    }

    private fun updateEthnicity(optionIds: List<String>) {
        val parameter = searchParameters?.get("ethnicity") as? MultipleValuesSearchParameter
        if (parameter != null) {
            ethnicityLabel.value = parameter.findSelectedOptionValues(optionIds).joinToString(", ")
            searchFilter.ethnicity = if (optionIds.isEmpty()) null else optionIds
        }
    }

    /**
     * Unlike the other multi-select updates, labels come from findElreToLevel rather than from
     * option values. They are blank until the elreTo levels have loaded, which can leave a label
     * of bare separators.
     */
    fun updateElreTo(optionIds: List<String>) {
        val parameter = searchParameters?.get("elreTo") as? MultipleValuesSearchParameter
        if (parameter != null) {
            elreToLabel.value = parameter.findSelectedOptionIds(optionIds).joinToString(", ") {
                findElreToLevel(it)?.label ?: ""
            }
            searchFilter.elreTo = if (optionIds.isEmpty()) null else optionIds
        }
    }

    private fun updateDefaultLanguage(optionIds: List<String>) {
        val parameter = searchParameters?.get("defaultLanguage") as? MultipleValuesSearchParameter
        if (parameter != null) {
            defaultLanguageLabel.value = parameter.findSelectedOptionValues(optionIds).joinToString(", ")
            searchFilter.defaultLanguage = if (optionIds.isEmpty()) null else optionIds
        }
    }

    private fun updateLimits(optionIds: List<String>) {
        val parameter = searchParameters?.get("limits") as? MultipleValuesSearchParameter
        if (parameter != null) {
            limitsLabel.value = parameter.findSelectedOptionValues(optionIds).joinToString(", ")
            searchFilter.limits = if (optionIds.isEmpty()) null else optionIds
        }
    }

    /**
     * Routes ids returned by a selector page to one of seven update methods; any other page name
     * throws UnsupportedOperationException.
     */
    fun updatePageOptions(pageName: String, optionIds: List<String>) {
        when (pageName) {
            "gender" -> updateGender(optionIds)
            "limits" -> updateLimits(optionIds)
            "ethnicity" -> updateEthnicity(optionIds)
            "defaultLanguage" -> updateDefaultLanguage(optionIds)
            "elreTo" -> updateElreTo(optionIds)
            "bodyType" -> updateBodyType(optionIds)
            "seeking" -> updateSeeking(optionIds)
            else -> throw UnsupportedOperationException("Unsupported pageName = $pageName")
        }
    }

    /**
     * Without a profile, the parameters are never loaded and viewState stays Loading.
     */
    private fun loadProfile() {
        profileRepository.getProfile()?.let {
            profile = it
            loadSearchParameters()
        }
    }

    /**
     * The subscription goes into disposables so onCleared can cancel it.
     */
    private fun loadSearchParameters() {
        disposables.add(
            discoverRepository.loadSearchParameters(
                { searchParamsMap ->
                    searchParameters = searchParamsMap
                    // searchParameters is assigned before any restore runs, because each restore,
                    // and restoreDefaultAgeRange in particular, reads it. The restores then fill
                    // every part of the form in turn, with restoreDatingFilters choosing between
                    // gender and seeking.
                    viewState.value = NetworkState.Idle
                    restoreAgeRange()
                    restoreSearchLocation()
                    restoreProximityRadiusFromProfile()
                    restoreLoginStatus()
                    restorePhotoDisplay()
                    restoreNewMembers()
                    restoreHeightRange()
                    restoreWeightRange()
                    restoreDatingFilters()
                    restoreBodyType()
                    restoreEthnicity()
                    restoreDefaultLanguage()
                    restoreLimits()
                    restoreNonMonogamy()
                    restoreOnlyVerified()
                    restoreElreToFilter()
                },
                ::onGetSearchError
            )
        )
    }

    /**
     * A saved autocomplete city takes priority and is applied with isCurrent false. Only when none
     * is saved does restoreLocation decide between the device location, the profile city and an
     * empty field.
     */
    private fun restoreSearchLocation() {
        val location = discoverRepository.getPreferredSearchLocation()
        searchLocation = location
        if (location != null) {
            locationText.value = location.location
            locationLoading.value = false
            setProximityCoordinates(location.latitude, location.longitude, false)
        } else {
            restoreLocation()
        }
    }

    /**
     * Every filter entry is sent as a string under its own key in one FILTER_APPLIED event, so
     * null values are sent as the text "null".
     */
    private fun trackFilterApplied() {
        val bundle = bundleOf()
        for ((key, value) in searchFilter.toHashMap()) {
            bundle.putString(key, value.toString())
        }
        analyticsManager.logEventWithBundle("FILTER_APPLIED", bundle)
    }

    /**
     * Resolves a suggestion id to coordinates within the current session. On success, the city
     * description and coordinates become searchLocation, which saveFilters persists. On failure,
     * the previous location stays and only the session id is renewed.
     */
    private fun getCitiesGEO(citiesAutocompleteResponse: CitiesAutocompleteResponse) {
        disposables.add(
            discoverRepository.getCitiesGeo(
                citiesAutocompleteResponse.id,
                sessionId,
                {
                    searchLocation = SearchLocation(
                        citiesAutocompleteResponse.description,
                        it.latitude,
                        it.longitude
                    )
                    sessionId = UUID.randomUUID().toString()
                    setProximityCoordinates(it.latitude, it.longitude, false)
                },
                {
                    Logger.d(it, "getCitiesGeo error")
                    sessionId = UUID.randomUUID().toString()
                }
            )
        )
    }

    /**
     * The error is logged and the view is switched to its error state; no retry is attempted here.
     */
    private fun onGetSearchError(throwable: Throwable) {
        Logger.d(throwable, "onGetSearchError")
        viewState.value = NetworkState.Error
    }

    /**
     * These flags read the profile from the repository on every call rather than the cached
     * profile field; a missing profile yields false.
     */
    fun isVerifiedSearchEnabled(): Boolean = profileRepository.getProfile()?.isVerifiedSearchFilterEnabled == true

    fun isWeightSearchEnabled(): Boolean = profileRepository.getProfile()?.isWeightSearchFilterEnabled == true

    /**
     * True only when the profile flag is explicitly false, so a missing profile also gives false
     * here.
     */
    fun isAdvancedSearchDisabled(): Boolean = profileRepository.getProfile()?.isAdvancedSearchEnabled == false
    fun hasNewDatingPreferences(): Boolean = profileRepository.getProfile()?.isNewDatingPreferencesEnabled == true
    val isElreToEnabled get(): Boolean = profileRepository.getProfile()?.isElreToSearchFilterEnabled == true

    /**
     * Entry point that must come before the restore methods. The filter is kept by reference, so
     * later edits also change the caller's instance.
     */
    fun setSearchFilter(searchFilter: SearchFilter) {
        this.searchFilter = searchFilter
        useCurrentLocation = searchFilter.useCurrentLocation ?: false
        viewState.value = NetworkState.Loading
        loadProfile()
    }

    /**
     * Indices are ages and go into the filter unchanged; there is no clamping on this path. For
     * example, moving from (18, 44) to (18, 50) shows "18 - 50" and sets the selection label to
     * "50".
     */
    fun setAgeRange(fromIndex: Int, toIndex: Int) {
        val age = formatAgeRange(fromIndex, toIndex)
        ageRangeLabel.value = String.format("%s - %s", age.first, age.second)
        if (fromIndex != ageRangeSelection.first) {
            ageRangeSelectionLabel.value = age.first
        }
        if (toIndex != ageRangeSelection.second) {
            ageRangeSelectionLabel.value = age.second
        }
        searchFilter.ageRangeFrom = fromIndex
        searchFilter.ageRangeTo = toIndex
        ageRangeSelection = Pair(fromIndex, toIndex)
    }

    /**
     * Shows the label of the thumb being touched; it does nothing while ageRangeSelection still
     * holds -1 from before any restore or set.
     */
    fun updateAgeRangeSelection(isFrom: Boolean) {
        if (ageRangeSelection.first != -1 && ageRangeSelection.second != -1) {
            val age = formatAgeRange(ageRangeSelection.first, ageRangeSelection.second)
            ageRangeSelectionLabel.value = if (isFrom) age.first else age.second
        }
    }

    /**
     * With permission granted, the device location replaces any chosen city. If a rationale should
     * be shown, the location is cleared. Otherwise, the location prompt is shown and the current
     * values are kept.
     */
    fun onLocationPermissionResult(hasPermission: Boolean, shouldShowRationale: Boolean) {
        when {
            hasPermission -> {
                searchLocation = null
                requestCurrentLocation()
            }
            shouldShowRationale -> {
                searchLocation = null
                clearLocation()
            }
            else -> locationPromptVisible.value = true
        }
    }

    /**
     * On success, the text is emptied, loading is turned on, and the coordinates are stored as
     * current. On failure, the profile city is used instead.
     */
    private fun requestCurrentLocation() {
        locationManager.fetchLastLocation(
            { coordinates ->
                locationText.value = ""
                locationLoading.value = true
                setProximityCoordinates(coordinates.first.toDouble(), coordinates.second.toDouble(), true)
            },
            {
                applyProfileLocation()
            }
        )
    }

    /**
     * The stored useCurrentLocation decides: if it is false, the location is cleared. If it is
     * true, the device location is used when permission exists, and the profile city otherwise.
     */
    private fun restoreLocation() {
        searchLocation = null
        when {
            !useCurrentLocation -> {
                clearLocation()
            }
            locationManager.hasLocationPermission() -> {
                requestCurrentLocation()
            }
            else -> {
                applyProfileLocation()
            }
        }
    }

    /**
     * Opens the selector with the parameter's options and the currently stored ids, using an empty
     * list when none are stored; the other show*Page methods below use the same pattern.
     */
    fun showSeekingPage() {
        val parameter = searchParameters?.get("seeking") as? MultipleValuesSearchParameter
        if (parameter != null) {
            val selectedOptions = searchFilter.seeking ?: listOf()
            sectionData.value = SearchFiltersSelectorModel(
                parameter.name,
                R.string.interests,
                R.string.select_interests_description,
                options = parameter.options,
                selectedOptions = selectedOptions
            )
        }
    }

    /**
     * The profile language is used, or "en_US" when there is no profile. A result replaces both
     * suggestion lists at once to keep their indices aligned. Errors are only logged, so the
     * previous suggestions stay in place.
     */
    fun searchCities(query: String) {
        val language = profile?.language ?: "en_US"
        val disposable= discoverRepository.getCitiesAutocomplete(
            language,
            query,
            sessionId,
            {
                citySuggestionResponses = it
                citySuggestions.value = it.map { response -> response.description }
            },
            {
                Logger.d(it, "getCitiesAutocomplete error")
            }
        )

        disposables.add(disposable)
    }

    /**
     * An index outside the last suggestion list, or a selection made before any search, is
     * ignored.
     */
    fun onCitySelected(index: Int) {
        citySuggestionResponses?.getOrNull(index)?.let { selectedSuggestion ->
            locationLoading.value = false
            locationPromptVisible.value = false
            getCitiesGEO(selectedSuggestion)
        }
    }

    /**
     * Removing before adding keeps at most one "1" in the set.
     */
    fun updatePhotoOne(hasPhotos: Boolean) {
        photoDisplayOptions.remove("1")
        if (hasPhotos) {
            photoDisplayOptions.add("1")
        }
    }

    fun updatePhotoTwo(hasPhotos: Boolean) {
        photoDisplayOptions.remove("2")
        if (hasPhotos) {
            photoDisplayOptions.add("2")
        }
    }

    /**
     * The index must be a valid position in the parameter's options; only the filter changes, not
     * loginStatusLabel.
     */
    fun selectLoginStatus(index: Int) {
        val parameter = searchParameters?.get("loginStatus") as? SingleValueSearchParameter
        if (parameter != null) {
            val option = parameter.options[index]
            searchFilter.loginStatus = option.id
        }
    }

    /**
     * Unchecking stores null rather than false.
     */
    fun setNewMembers(hasNewMembers: Boolean) {
        searchFilter.newMembers = if (hasNewMembers) true else null
    }

    fun setOnlyNonMonogamy(isOnlyNonMonogamy: Boolean) {
        searchFilter.onlyNonMonogamy = if (isOnlyNonMonogamy) true else null
    }

    /**
     * Unlike setNewMembers and setOnlyNonMonogamy, false is stored as false rather than null.
     */
    fun setOnlyVerifiedFilter(isOnlyVerified: Boolean) {
        searchFilter.onlyVerified = isOnlyVerified
    }

    /**
     * The elreTo label and filter are only restored when the profile enables this filter;
     * otherwise they are left unchanged.
     */
    private fun restoreElreToFilter() {
        if (isElreToEnabled) {
            restoreElreTo()
        }
    }

    /**
     * Header and description fall back to an empty ElreToSearchFilterTranslation until
     * translations load. Each option keeps its id, but its value and description are replaced with
     * the matching level's label and description, which are blank when the level is missing.
     */
    fun showElreToPage() {
        val translation = filterTranslation.value
        val elreTo = translation?.elreTo ?: ElreToSearchFilterTranslation()

        val parameter = searchParameters?.get("elreTo") as? MultipleValuesSearchParameter
        if (parameter != null) {
            val selectedOptions = searchFilter.elreTo ?: listOf()
            sectionData.value = SearchFiltersSelectorModel(
                parameter.name,
                R.string.discreet_match,
                R.string.discreet_match,
                elreTo.header,
                elreTo.description,
                parameter.options.map { option ->
                    val matchLevel = findElreToLevel(option.id)
                    Option(
                        option.id,
                        value = matchLevel?.label ?: "",
                        description = matchLevel?.description ?: ""
                    )
                },
                selectedOptions
            )
        }
    }

    /**
     * Mirrors updateElreTo when restoring: labels come from the loaded levels, not from option
     * values.
     */
    private fun restoreElreTo() {
        if (searchFilter.elreTo != null) {
            val parameter = searchParameters?.get("elreTo") as? MultipleValuesSearchParameter
            if (parameter != null) {
                val elreToLabelValue = parameter.findSelectedOptionIds(searchFilter.elreTo!!).joinToString(", ") {
                    val matchLevel = findElreToLevel(it)
                    matchLevel?.label ?: ""
                }
                elreToLabel.value = elreToLabelValue
            } else {
                clearElreTo()
            }
        } else {
            clearElreTo()
        }
    }

    /**
     * Called from loadTranslations with an empty map on failure, so findElreToLevel then returns
     * null for every id.
     */
    fun setElreToLevels(elreToTranslation: Map<String, ElreToLevel>) {
        elreToLevels = elreToTranslation
    }

    fun findElreToLevel(id: String): ElreToLevel? {
        // Translation keys are "matchLevel" followed by the option id, e.g. id "2" looks up
        // "matchLevel2". The result is null until loadTranslations has filled elreToLevels,
        // and also when the DISCREET_MATCH load failed.
        return elreToLevels?.get("matchLevel$id")
    }

    fun showLimitsPage() {
        val parameter = searchParameters?.get("limits") as? MultipleValuesSearchParameter
        if (parameter != null) {
            val selectedOptions = searchFilter.limits ?: listOf()
            sectionData.value = SearchFiltersSelectorModel(
                parameter.name,
                R.string.limit_section_title,
                R.string.select_limits_description,
                options = parameter.options,
                selectedOptions = selectedOptions
            )
        }
    }

    /**
     * Same restore rule as the other multi-select fields, for the defaultLanguage key.
     */
    private fun restoreDefaultLanguage() {
        if (searchFilter.defaultLanguage != null) {
            val parameter = searchParameters?.get("defaultLanguage") as? MultipleValuesSearchParameter
            if (parameter != null) {
                val defaultLanguageLabelValue = parameter.findSelectedOptionValues(searchFilter.defaultLanguage!!).joinToString(", ")
                defaultLanguageLabel.value = defaultLanguageLabelValue
            } else {
                clearDefaultLanguage()
            }
        } else {
            clearDefaultLanguage()
        }
    }

    fun showDefaultLanguagePage() {
        val parameter = searchParameters?.get("defaultLanguage") as? MultipleValuesSearchParameter
        if (parameter != null) {
            val selectedOptions = searchFilter.defaultLanguage ?: listOf()
            sectionData.value = SearchFiltersSelectorModel(
                parameter.name,
                R.string.default_language_section_title,
                R.string.select_default_language_description,
                options = parameter.options,
                selectedOptions = selectedOptions
            )
        }
    }

    /**
     * Same restore rule as the other multi-select fields, for the limits key.
     */
    private fun restoreLimits() {
        if (searchFilter.limits != null) {
            val parameter = searchParameters?.get("limits") as? MultipleValuesSearchParameter
            if (parameter != null) {
                val limitsLabelValue = parameter.findSelectedOptionValues(searchFilter.limits!!).joinToString(", ")
                limitsLabel.value = limitsLabelValue
            } else {
                clearLimits()
            }
        } else {
            clearLimits()
        }
    }

    /**
     * Header text comes from the gender translation, falling back to an empty GenderTranslation
     * when translations are not yet loaded.
     */
    fun showGenderPage() {
        val translation = filterTranslation.value
        val gender = translation?.gender ?: GenderTranslation()

        val parameter = searchParameters?.get("gender") as? MultipleValuesSearchParameter
        if (parameter != null) {
            val selectedOptions = searchFilter.gender ?: listOf()
            sectionData.value = SearchFiltersSelectorModel(
                parameter.name,
                R.string.gender_label,
                R.string.gender_label,
                gender.label,
                gender.description,
                parameter.options,
                selectedOptions
            )
        }
    }

    fun showEthnicityPage() {
        val parameter = searchParameters?.get("ethnicity") as? MultipleValuesSearchParameter
        if (parameter != null) {
            val selectedOptions = searchFilter.ethnicity ?: listOf()
            sectionData.value = SearchFiltersSelectorModel(
                parameter.name,
                R.string.ethnicity,
                R.string.choose_ethnicity,
                options = parameter.options,
                selectedOptions = selectedOptions
            )
        }
    }

    fun showBodyTypePage() {
        val parameter = searchParameters?.get("bodyType") as? MultipleValuesSearchParameter
        if (parameter != null) {
            val selectedOptions = searchFilter.bodyType ?: listOf()
            sectionData.value = SearchFiltersSelectorModel(
                parameter.name,
                R.string.body_type,
                R.string.filter_choose_body_type,
                options = parameter.options,
                selectedOptions = selectedOptions
            )
        }
    }

    /**
     * Besides the label, this also sets the visibility of the regional filters, because it runs
     * once per parameter load.
     */
    private fun restoreEthnicity() {
        if (searchFilter.ethnicity != null) {
            val parameter = searchParameters?.get("ethnicity") as? MultipleValuesSearchParameter
            if (parameter != null) {
                val selectedLabels = parameter.findSelectedOptionValues(searchFilter.ethnicity!!).joinToString(", ")
                ethnicityLabel.value = selectedLabels
            } else {
                clearEthnicity()
            }
        } else {
            clearEthnicity()
        }

        val countryCode = countryManager.getCountryCode()
        regionalFiltersVisible.value = !CountryCodes.isEuCountry(countryCode) &&
                CountryCodes.isCcpaCountry(countryCode)
    }

    /**
     * Only one of gender and seeking is restored, depending on whether new dating preferences are
     * enabled.
     */
    private fun restoreDatingFilters() {
        if (hasNewDatingPreferences()) {
            restoreGender()
        } else {
            restoreSeeking()
        }
    }

    /**
     * Resets the form to the parameter defaults and the stored location choice without persisting
     * anything; saveFilters must be called to keep the reset.
     */
    fun resetFilters() {
        restoreDefaultAgeRange()
        restoreLocation()
        restoreProximity()
        restoreLoginStatusOptions()
        clearPhotoDisplay()
        clearNewMembers()
        clearHeightRange()
        clearWeightRange()
        clearSeeking()
        clearBodyType()
        clearEthnicity()
        clearDefaultLanguage()
        clearLimits()
        clearGender()
        clearOnlyNonMonogamy()
        clearOnlyVerified()
        clearElreTo()
    }

    private fun restoreAgeRange() {
        val ageFrom = searchFilter.ageRangeFrom
        val ageTo = searchFilter.ageRangeTo
        if (ageFrom != null && ageTo != null) {
            updateAgeRange(Pair(ageFrom, ageTo))
        } else {
            restoreDefaultAgeRange()
        }
    }

    /**
     * Clamps to the 18..66 range that formatAgeRange expects. For example, (16, 70) becomes (18,
     * 66). Only the view state and ageRangeSelection change, not the filter.
     */
    private fun updateAgeRange(range: Pair<Int, Int>) {
        val ageFrom = if (range.first >= 18) range.first else 18
        val ageTo = if (range.second <= 66) range.second else 66
        val clampedRange = Pair(ageFrom, ageTo)
        ageRangeData.value = clampedRange
        ageRangeSelection = clampedRange
    }

    /**
     * Defaults are the parameter's from and to values, or 18 and 44 when they are missing. They
     * are also written to the filter, so a reset age range is saved. Nothing happens while the
     * ageRange parameter is unknown.
     */
    private fun restoreDefaultAgeRange() {
        val rangeValueSearchParameter = searchParameters?.get("ageRange") as? RangeValueSearchParameter
        rangeValueSearchParameter?.let {
            val age = Pair(it.value?.from ?: 18, it.value?.to ?: 44)
            updateAgeRange(age)
            searchFilter.ageRangeFrom = age.first
            searchFilter.ageRangeTo = age.second
        }
    }

    fun trackAction(actionName: String, eventName: String) {
        analyticsManager.trackAction(actionName, eventName)
    }

    fun trackEvent(eventName: String) {
        analyticsManager.trackEvent(eventName)
    }

    /**
     * Does nothing without a profile. The photo flags and default ranges are folded into the
     * filter first, so the persisted filter and the emitted one match. The location, the radius
     * keyed by pnum, and then the filter are stored.
     */
    fun saveFilters() {
        profile?.let {
            updatePhotoDisplay()
            clearHeightRangeIfDefault()
            clearWeightRangeIfDefault()
            discoverRepository.setPreferredSearchLocation(searchLocation)
            discoverRepository.setPreferredSearchRadius(it.pnum, selectedRadius)
            discoverRepository.setPreferredSearchFilter(it.pnum, searchFilter)

            if (searchFilter.onlyNonMonogamy == true) {
                analyticsManager.trackEvent("NON_MONOGAMY_SELECTED_SEARCH")
            }

            searchFilterLiveData.value = searchFilter
            trackFilterApplied()
        }
    }

    /**
     * Two independent coroutines run here, one for the filter texts and one for the elreTo levels,
     * so either can finish first or fail alone. Each uses the stored translation when its language
     * matches the current langCode. Otherwise it fetches from the API, stores the raw JSON string,
     * and parses that string. Any exception along the way turns into the empty fallback.
     */
    fun loadTranslations() {
        launch {
            val discoverResponse = runCatching {
                val storedTranslation = translationsRepository.checkStoredTranslations(TranslationType.DISCOVER)
                val currentLanguage = translationsRepository.localeManager.langCode

                if (storedTranslation != null && storedTranslation.language == currentLanguage) {
                    translationsRepository.gson.fromJson<DiscoverTranslationResponse>(
                        storedTranslation.translations,
                        object : TypeToken<DiscoverTranslationResponse>() {}.type
                    )
                } else {
                    val rawData = translationsRepository
                        .fetchTranslationsFromApi(TranslationType.DISCOVER, currentLanguage)
                        .getOrThrow()
                    val jsonString = rawData.toString()

                    translationsRepository.storeTranslation(TranslationType.DISCOVER, currentLanguage, jsonString)
                    translationsRepository.gson.fromJson<DiscoverTranslationResponse>(
                        jsonString,
                        object : TypeToken<DiscoverTranslationResponse>() {}.type
                    )
                }
            }.getOrNull()

            discoverResponse?.let {
                // postValue is used because this runs inside a coroutine, and postValue may be
                // called from any thread.
                filterTranslation.postValue(it.data.searchFilters)
            } ?: run {
                filterTranslation.postValue(SearchFilterTranslation())
            }
        }

        launch {
            val elreToResponse = runCatching {
                val storedTranslation = translationsRepository.checkStoredTranslations(TranslationType.DISCREET_MATCH)
                val currentLanguage = translationsRepository.localeManager.langCode

                if (storedTranslation != null && storedTranslation.language == currentLanguage) {
                    translationsRepository.gson.fromJson<ElreToTranslation>(
                        storedTranslation.translations,
                        object : TypeToken<ElreToTranslation>() {}.type
                    )
                } else {
                    val rawData = translationsRepository
                        .fetchTranslationsFromApi(TranslationType.DISCREET_MATCH, currentLanguage)
                        .getOrThrow()
                    val jsonString = rawData.toString()

                    translationsRepository.storeTranslation(TranslationType.DISCREET_MATCH, currentLanguage, jsonString)
                    translationsRepository.gson.fromJson<ElreToTranslation>(
                        jsonString,
                        object : TypeToken<ElreToTranslation>() {}.type
                    )
                }
            }.getOrNull()

            elreToResponse?.let {
                // The response's discreetPersona map supplies the level entries that
                // findElreToLevel looks up.
                setElreToLevels(it.discreetPersona)
            } ?: run {
                setElreToLevels(emptyMap())
            }
        }
    }

    /**
     * Disposing cancels any pending parameter, autocomplete or geo requests, so their callbacks no
     * longer touch the cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
