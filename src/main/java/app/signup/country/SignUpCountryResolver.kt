package app.signup.country

import logging.Logger
import app.core.CountryCodes
import app.repository.SignUpCountryRepository
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpCountry
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

/**
 * Resolves the current user's country code.
 *
 * [loadCountries] loads the [SignUpCountry] data from the repository and caches it for
 * subsequent [getCountryCode] calls.
 *
 * The country code is resolved from the user's profile:
 * - Profile country_id matched against the loaded [SignUpCountry] list.
 * - Profile country_code if country_id did not yield a code (e.g. null, unknown or no countries loaded).
 * - If neither yields a code, defaults to "us".
 */
class SignUpCountryResolver(
    private val countryRepository: SignUpCountryRepository,
    private val profileRepository: ProfileRepository
) {
    private var countries: List<SignUpCountry>? = null

    /**
     * Loads country data. If countries are already loaded, does nothing.
     */
    fun loadCountries() {
        // Only a non-empty list counts as loaded, so a null or empty cache triggers another
        // repository load on the next call.
        if (countries?.isNotEmpty() == true) {
            return
        }

        // Until onSuccess runs, countries stays null and resolution falls back to the
        // profile's country_code.
        countryRepository.loadSignUpCountries(
            onSuccess = ::setCountries,
            onError = ::logLoadError
        )
    }

    /**
     * Returns the user's country code, determined in priority order:
     * 1. Profile country_id matched against loaded countries
     * 2. Profile country_code (fallback)
     * 3. "us" (default)
     */
    fun getCountryCode(): String {
        // Without a profile the result is always "us" and the country list is never consulted.
        val profile: Profile = profileRepository.getProfile() ?: return DEFAULT_COUNTRY_CODE
        return resolveCountryCode(profile) ?: DEFAULT_COUNTRY_CODE
    }

    /** Returns `true` if [CountryCodes.isEuCountry] holds for the user's country code. */
    fun isRestrictedCountry(): Boolean = CountryCodes.isEuCountry(getCountryCode())

    private fun setCountries(countries: List<SignUpCountry>) {
        this.countries = countries
    }

    private fun logLoadError(error: Throwable) {
        Logger.error(error)
    }

    private fun resolveCountryCode(profile: Profile): String? {
        // PRIMARY: try to resolve via country_id against loaded countries
        val countryId = profile.country_id
        // Matching by id needs both a non-empty id and a non-empty loaded list; otherwise
        // country_code is used as is.
        if (!countryId.isNullOrEmpty() && !countries.isNullOrEmpty()) {
            val country = countries?.firstOrNull { it.id == profile.country_id }
            // An unmatched id also falls back to country_code, which may be null and then becomes
            // "us".
            return country?.code ?: profile.country_code
        }

        // FALLBACK: use the profile's country_code directly
        return profile.country_code
    }

    companion object {
        private const val DEFAULT_COUNTRY_CODE = "us"
    }
}
