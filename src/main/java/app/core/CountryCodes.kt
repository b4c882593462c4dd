package app.core

import app.netcheck.RemoteConfigManager
import org.koin.java.KoinJavaComponent.inject
import java.util.Locale

object CountryCodes {

    /**
     * Resolved from Koin on first access, not when this object is initialised.
     */
    private val remoteConfigManager: Lazy<RemoteConfigManager> = inject(RemoteConfigManager::class.java)

    /**
     * isEuCountry matches against this list. Besides EU members it includes GB, IS, LI and NO, so
     * those also return true.
     */
    private val euCountryCodes =
        listOf(
            "AT",
            "BE",
            "BG",
            "CY",
            "CZ",
            "DE",
            "DK",
            "EE",
            "ES",
            "FI",
            "FR",
            "GB",
            "GR",
            "HR",
            "HU",
            "IE",
            "IS",
            "IT",
            "LI",
            "LT",
            "LU",
            "LV",
            "MT",
            "NL",
            "NO",
            "PL",
            "PT",
            "RO",
            "SE",
            "SI",
            "SK",
        )
    /**
     * Only these five codes count. isCcpaCountry uppercases the input with Locale.US first, so
     * "us" matches as well.
     */
    private val ccpaCountryCodes =
        listOf(
            "US",
            "CA",
            "AU",
            "NZ",
            "ZA",
        )

    /**
     * isEuCountry does not consult this list. It lacks BG, CY, HR, IS, LI, LT, MT, RO and SI, so
     * the two lists are not interchangeable.
     */
    private val euCountryCodesLowerCase =
        listOf(
            "at", // (Austria)
            "be", // (Belgium)
            "cz", // (Czech Republic)
            "dk", // (Denmark)
            "ee", // (Estonia)
            "fi", // (Finland)
            "fr", // (France)
            "de", // (Germany)
            "gr", // (Greece)
            "hu", // (Hungary)
            "ie", // (Ireland)
            "it", // (Italy)
            "lv", // (Latvia)
            "lu", // (Luxembourg)
            "nl", // (Netherlands)
            "pl", // (Poland)
            "pt", // (Portugal)
            "sk", // (Slovakia)
            "es", // (Spain)
            "se", // (Sweden)
            "gb", // (United Kingdom)
            "no", // (Norway)
        )

    /**
     * Checks if the given country code is in the CCPA country list.
     *
     * @param countryCode - The ISO 3166-1 alpha-2 country code (e.g., "US", "CA", "AU") to check.
     * @return `true` if the country is in the list, `false` otherwise.
     */
    fun isCcpaCountry(countryCode: String): Boolean = ccpaCountryCodes.contains(countryCode.uppercase(Locale.US))

    /**
     * Checks if the given country code is in the EU/EEA country list.
     *
     * The country code string is normalized to uppercase using `Locale.US` to ensure
     * reliable matching against the list of country codes.
     *
     * @param countryCode - The ISO 3166-1 alpha-2 country code (e.g., "FR", "GB") to check.
     * @return `true` if the country is in the list, `false` otherwise.
     */
    fun isEuCountry(countryCode: String): Boolean = euCountryCodes.contains(countryCode.uppercase(Locale.US))
}
