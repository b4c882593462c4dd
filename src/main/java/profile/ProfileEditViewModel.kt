/*
 * Loads the profile edit options from a repository and keeps the ZIP or city, location, date of
 * birth and languages options in fields, pushing each to its own LiveData. Edits go into those
 * option objects: a picked date is clamped to the allowed age range, and the ZIP or city text is
 * stored as typed. saveOptions sends the ZIP or city, date of birth and languages values back
 * through the repository, and save errors and fallback options come out through their own
 * LiveData. All option fields start null until loadOptions delivers data, and every subscription
 * is disposed when the view model is cleared.
 */
package profile

import app.alertdialog.DatePickerDialogFragment
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpForm
import com.norravel.ashleymadison.xgen.main.AMApplication
import app.ui.common.formatIsoDate
import app.core.AgeRangeValidator
import io.reactivex.disposables.CompositeDisposable
import app.repository.ManageProfileOptionsRepository
import java.util.Calendar

class ProfileEditViewModel(
    private val personalInfoRepository: ManageProfileOptionsRepository,
    private val dateOfBirthManager: AgeRangeValidator
) : ViewModel() {

    companion object {
        /**
         * Load errors go to the application's shared API error handler, not to errorLiveData.
         */
        private fun logError(it: Throwable) = (AMApplication.getInstance()).handleApiError(it)
        private fun emptyAction() = Unit
        /**
         * Fields and their LiveData are filled before the full array is published, so they are
         * already set when optionsLiveData changes.
         */
        private fun ProfileEditViewModel.onOptionsLoaded(it: Array<ManageProfileOptions>) {
            applyOptions(it)
            optionsLiveData.value = it
        }

        private fun ProfileEditViewModel.onSaveError(it: Throwable) {
            errorLiveData.value = it
        }

        private fun onSaveSuccess() = Unit
        /**
         * Options handed back by the update call are only published; no field is reapplied from
         * them.
         */
        private fun ProfileEditViewModel.onFallbackLoaded(it: Array<ManageProfileOptions>) {
            fallbackOptionsLiveData.value = it

        }
    }

    private var zipOrCityOption: ManageProfileOptions? = null
    private var locationOption: ManageProfileOptions? = null
    private var dateOfBirthOption: ManageProfileOptions? = null
    private var languagesOption: ManageProfileOptions? = null
    val optionsLiveData = MutableLiveData<Array<ManageProfileOptions>>()
    val zipOrCityLiveData = MutableLiveData<ManageProfileOptions>()
    val locationLiveData = MutableLiveData<ManageProfileOptions>()
    val dateOfBirthLiveData = MutableLiveData<ManageProfileOptions>()
    val languagesLiveData = MutableLiveData<ManageProfileOptions>()
    val errorLiveData = MutableLiveData<Throwable>()
    val fallbackOptionsLiveData = MutableLiveData<Array<ManageProfileOptions>>()
    val validationErrorLiveData = MutableLiveData<String>()
    /**
     * Starts at the current date, so the picker opens on today until a date has been set.
     */
    private val dateOfBirthCalendar = Calendar.getInstance()
    private val disposables = CompositeDisposable()

    private fun applyOptions(optionsList: Array<ManageProfileOptions>) {
        // setup must run before the lookups below, which read what it stores.
        ManageProfileOptions.setup(optionsList)
        zipOrCityOption = ManageProfileOptions.get(ManageProfileOptions.Name.ZIP)

        // When the ZIP lookup finds nothing, or finds an option with no name, the city option is
        // used instead, so this field holds one or the other.
        if (zipOrCityOption?.name == null) {
            zipOrCityOption = ManageProfileOptions.get(ManageProfileOptions.Name.CITY)
        }

        // Each LiveData is set only when its option was found; a missing option leaves the
        // previous value in place.
        zipOrCityOption?.let {
            zipOrCityLiveData.value = it
        }

        locationOption = ManageProfileOptions.get(ManageProfileOptions.Name.LOCATION)

        locationOption?.let {
            locationLiveData.value = it
        }

        dateOfBirthOption = ManageProfileOptions.get(ManageProfileOptions.Name.DATE_OF_BIRTH)

        dateOfBirthOption?.let {
            dateOfBirthLiveData.value = it
        }

        languagesOption = ManageProfileOptions.get(ManageProfileOptions.Name.LANGUAGES_SPOKEN)

        languagesOption?.let {
            languagesLiveData.value = it
        }
    }

    /**
     * Looks up each stored language id in the option id list and takes the display name at the
     * same index, joining names with ", ". Unknown ids are skipped, and with no languages option
     * the result is empty. For example, ids [a, x] where only a is known give just a's name.
     */
    fun getLanguagesDisplayNames(languagesOldValue: ArrayList<String>): String {
        var languageString = ""
        var optionsIndex: Int

        for (i in languagesOldValue.indices) {
            languagesOption?.options?.let { options ->
                optionsIndex =
                    ManageProfileOptions.getOptionsIdList(options).indexOf(languagesOldValue[i])

                if (optionsIndex != -1) {
                    if (languageString.isEmpty()) {
                        languageString =
                            ManageProfileOptions.getOptionsNameList(options)[optionsIndex]
                    } else {
                        languageString = String.format(
                            "%s, %s",
                            languageString,
                            ManageProfileOptions.getOptionsNameList(options)[optionsIndex]
                        )
                    }
                }
            }

        }

        return languageString
    }

    fun loadOptions() {
        disposables.add(
            personalInfoRepository.getManageProfileOptions(
                { logError(it) },
                { emptyAction() },
                { onOptionsLoaded(it) })
        )
    }

    /**
     * The month is Calendar's zero-based value, the same form onDateOfBirthSet reads back. The
     * bounds are the oldest and youngest allowed birth dates in millis.
     */
    fun getDateOfBirthValue(): DatePickerDialogFragment {
        val year = dateOfBirthCalendar.get(Calendar.YEAR)
        val month = dateOfBirthCalendar.get(Calendar.MONTH)
        val day = dateOfBirthCalendar.get(Calendar.DAY_OF_MONTH)
        val startDateMillis = dateOfBirthManager.getOldestDobMillis()
        val endDateMillis = dateOfBirthManager.getYoungestDobMillis()
        return DatePickerDialogFragment.newInstance(year, month, day, startDateMillis, endDateMillis)
    }

    fun onDateOfBirthSet(result: Bundle) {
        val year = result.getInt("year")
        val month = result.getInt("month")
        val day = result.getInt("day_of_month")

        //perform the age validation
        dateOfBirthCalendar.set(Calendar.YEAR, year)
        dateOfBirthCalendar.set(Calendar.MONTH, month)
        dateOfBirthCalendar.set(Calendar.DAY_OF_MONTH, day)

        // A date past either age bound is replaced by that bound, while a date inside the range is
        // kept. For example, a date making the user younger than the minimum stores the youngest
        // allowed date instead.
        when {
            dateOfBirthManager.isYoungerThanMin(dateOfBirthCalendar) -> {
                dateOfBirthCalendar.time = dateOfBirthManager.getYoungestDobCalendar().time
            }
            dateOfBirthManager.isOlderThanMax(dateOfBirthCalendar) -> {
                dateOfBirthCalendar.time = dateOfBirthManager.getOldestDobCalendar().time
            }
        }
        //update the date of birth value
        dateOfBirthOption?.value = dateOfBirthCalendar.time.formatIsoDate()
        dateOfBirthOption?.let { dob ->
            dateOfBirthLiveData.value = dob
        }
    }

    /**
     * The value is only stored here; it is checked in validateField and sent in saveOptions.
     */
    fun setZipOrCityValue(value: String) {
        zipOrCityOption?.value = value
    }

    fun saveOptions() {
        // Each key is the option name lowercased, so a ZIP option gives "zip". A null value is
        // sent as an empty string, and location is not included.
        val updates = HashMap<String, Any?>()

        zipOrCityOption?.let {
            updates[it.name.toString().lowercase()] = it.value ?: ""
        }

        dateOfBirthOption?.let {
            updates[it.name.toString().lowercase()] = it.value ?: ""
        }

        languagesOption?.let {
            // Languages send languageSpokenValue rather than value.
            updates[it.name.toString().lowercase()] = it.languageSpokenValue ?: ""
        }

        disposables.add(
            personalInfoRepository.updateManageProfileInfo(
                updates, { onSaveError(it) },
                { onSaveSuccess() },
                { onFallbackLoaded(it) })
        )
    }

    /**
     * With no ZIP or city option the field counts as valid. For a ZIP option, the stored value
     * rather than currentValue is run through each validator in order, and the first failure posts
     * its message; a null validator list is invalid. For a city option, only an empty currentValue
     * fails, posting errorMessage.
     */
    fun validateField(currentValue: String, errorMessage: String): Boolean {
        zipOrCityOption?.let {
            if (it.name == ManageProfileOptions.Name.ZIP) {
                it.validators?.let { validation ->
                    for (index in 0 until validation.size) {
                        if (!SignUpForm.checkValidation(
                                validation[index].type ?: "",
                                validation[index].value ?: "",
                                it.value
                            )
                        ) {
                            validationErrorLiveData.value = validation[index].message ?: ""
                            return false
                        }
                    }
                } ?: return false
            } else if (currentValue.isEmpty()) {
                validationErrorLiveData.value = errorMessage
                return false
            } else return true
        }

        return true
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the load and save subscriptions so their callbacks no longer reach a cleared
        // model.
        disposables.dispose()
    }
}
