/*
 * Drives the SMS two-factor setup screen, publishing every result as a TwoFactorState through the
 * single state LiveData. loadCountries fetches the country list, publishes it, then auto-selects
 * the country matching the profile. Selecting a country stores its dialing code, and
 * submitPhoneNumber does nothing until that code is set. Once it is, it builds a "+code number"
 * string and asks TwoFactorRepository to enable SMS. Turning SMS on loads the OTP texts in a
 * coroutine. Repository subscriptions are held in a DisposableBag that is released in onCleared.
 */
package com.norravel.ashleymadison.xgen.ui.twofactorsettings.setup.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norravel.ashleymadison.xgen.data.model.translation.OtpTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.SmsVerify
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.rx.DisposableBag
import app.netcheck.ErrorMessageMapper
import app.repository.TwoFactorRepository
import app.twofactor.TwoFactorState
import app.config.TranslationType
import app.ui.base.BaseViewModel

class TwoFactorSettingsSetupSmsViewModel(
    private val profileRepository: ProfileRepository,
    private val errorHelper: ErrorMessageMapper,
    private val settingsRepository: TwoFactorRepository,
    private val translationsRepository: TranslationsRepository,
) : BaseViewModel() {

    /**
     * Holds every repository subscription so onCleared can dispose them together and stop their
     * callbacks writing state afterwards.
     */
    private val disposables = DisposableBag()
    private val mutableState = MutableLiveData<TwoFactorState>()
    val state: LiveData<TwoFactorState> = mutableState
    /**
     * Dialing code of the current selection; null until a country with a code is selected.
     */
    private var countryCode: String? = null

    fun onSmsToggled(enabled: Boolean) {
        // Only switching on triggers loading; switching off publishes nothing.
        if (enabled) loadOtpTranslations()
    }

    fun loadCountries(loadAll: Boolean) {
        val profile = profileRepository.getProfile()
        // When no profile is stored, an empty string is passed, so auto-selection matches only a
        // country whose isoCode equals that value.
        val initialCountryCode = if (profile != null) profile.country_code else ""
        disposables.add(
            settingsRepository.loadCountries(
                loadAll,
                { countries -> onCountriesLoaded(initialCountryCode, countries) },
                { throwable -> onCountriesError(loadAll, throwable) },
            ),
        )
    }

    /**
     * Loads the OTP translations, from the cache when it matches the current language,
     * otherwise from the repository (caching the result), and publishes the SMS verify texts.
     * On failure, default texts are published.
     */
    private fun loadOtpTranslations() {
        launch {
            val repository = translationsRepository
            val type = TranslationType.OTP
            // Both branches end in a Result, so the fold below handles the cache, network and
            // error paths in one place.
            val result: Result<OtpTranslation> = try {
                val language = repository.localeManager.langCode
                val cached = repository.checkStoredTranslations(type)
                // A cache entry saved for another language is ignored and the texts are fetched
                // again for the current one.
                if (cached != null && cached.language == language) {
                    Result.success(
                        repository.gson.fromJson<OtpTranslation>(
                            cached.translations,
                            object : TypeToken<OtpTranslation>() {}.type,
                        ),
                    )
                } else {
                    val response = repository.fetchTranslationsFromApi(type, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        // The raw JSON is stored before parsing, so a parse failure still leaves
                        // it cached for the next call.
                        repository.storeTranslation(type, language, json.toString())
                        Result.success(
                            repository.gson.fromJson<OtpTranslation>(
                                json.toString(),
                                object : TypeToken<OtpTranslation>() {}.type,
                            ),
                        )
                    } else {
                        // A failed Result with no exception still gets a plain Throwable, so it
                        // reaches onFailure.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                // Parse and storage errors land here and also lead to the default SmsVerify texts.
                Result.failure(e)
            }
            // postValue is used because this block runs inside launch, and LiveData delivers the
            // posted value on the main thread.
            result.fold(
                onSuccess = { translation ->
                    mutableState.postValue(TwoFactorState.HandledState.SmsVerifiedState(translation.otp.smsVerify))
                },
                onFailure = {
                    mutableState.postValue(TwoFactorState.HandledState.SmsVerifiedState(SmsVerify()))
                },
            )
        }
    }

    fun selectCountry(country: TwoFactorCountry?) = setSelectedCountry(country)

    fun submitPhoneNumber(password: String, enabled: Boolean) {
        if (!countryCode.isNullOrEmpty()) {
            // Idle is published first, replacing any earlier result before the request starts.
            mutableState.value = TwoFactorState.HandledState.IdleState()
            // The parameter named password is the local number; for example, code "1" and input
            // "5550100" give "+1 5550100".
            val phoneNumber = String.format("+%s %s", countryCode, password)
            enableTwoFactorSms(phoneNumber, enabled)
        }
    }

    private fun enableTwoFactorSms(phoneNumber: String, isSmsEnabled: Boolean) {
        disposables.add(
            settingsRepository.enableTwoFactor(
                TwoFactorMethod.SMS.key,
                phoneNumber,
                isSmsEnabled,
                { twoFactorEnableResponse -> handleEnableResponse(phoneNumber, twoFactorEnableResponse) },
                { throwable -> handleEnableError(isSmsEnabled, throwable) },
            ),
        )
    }

    private fun handleEnableResponse(
        normalizedPhoneNumber: String,
        twoFactorEnableResponse: TwoFactorEnableResponse,
    ) {
        // The formatted number is passed back so observers can show the exact string that was
        // sent.
        mutableState.value = TwoFactorState.HandledState.PhoneEnabledState(normalizedPhoneNumber, twoFactorEnableResponse)
    }

    private fun handleEnableError(isSmsEnabled: Boolean, throwable: Throwable) {
        // The SMS flag is passed to the mapper along with the error.
        mutableState.value = TwoFactorState.HandledState.ErrorState(
            errorHelper.toUserMessage(throwable, isSmsEnabled),
        )
    }

    private fun onCountriesLoaded(profileCountryCode: String?, data: List<TwoFactorCountry>) {
        // The list is published before auto-selection, so observers receive CountriesLoadedState
        // and then CountrySelectedState.
        mutableState.value = TwoFactorState.HandledState.CountriesLoadedState(data)
        // auto-select country from profile
        data.firstOrNull { it.isoCode == profileCountryCode }?.let { selectedCountry ->
            setSelectedCountry(selectedCountry)
        }
    }

    private fun onCountriesError(loadAll: Boolean, throwable: Throwable) {
        mutableState.value = TwoFactorState.HandledState.MessageState(
            errorHelper.toUserMessage(throwable, loadAll),
        )
    }

    private fun setSelectedCountry(country: TwoFactorCountry?) {
        // A null country clears the code, which stops submitPhoneNumber until another country is
        // chosen.
        countryCode = country?.countryCode
        mutableState.value = TwoFactorState.HandledState.CountrySelectedState(country)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending country and enable callbacks from setting state on a cleared
        // view model.
        disposables.dispose()
    }
}
