/*
 * Backs a profile edit screen. initialize takes a map of ManageProfileModel entries keyed by
 * field, remembers each field's starting value, and pushes option lists, selected indexes and
 * display text into LiveData for the view. Later user actions write straight into the same model
 * objects held in the map, while the remembered starting values stay untouched. submitChanges then
 * compares current model values against those starting values and hands the changed fields, the
 * chosen seeking form option, the discreet option and the stored form value to the fragment
 * listener. initialize must run first, because every other map access goes through a lateinit
 * property.
 */
package myprofile.info

import app.analytics.AnalyticsManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.DatePickerDialogModel
import com.norravel.ashleymadison.xgen.data.model.elreto.DiscreetOption
import com.norravel.ashleymadison.xgen.data.model.profile.DiscreetPersonaSelection
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileEditElreToUiData
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileForm
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileFormOption
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import app.ui.common.formatIsoDate
import app.ui.common.formatLongDate
import app.core.AgeRangeValidator
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class MyProfileEditInfoViewModel(
    private val dateOfBirthManager: AgeRangeValidator,
    private val profileRepository: ProfileRepository,
    private val analyticsManager: AnalyticsManager,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {

    /**
     * Keys into the map passed to initialize. SEEKING_KEY, HEIGHT_KEY and WEIGHT_KEY are also
     * compared against the key argument of the public selection methods.
     */
    companion object {
        private const val SEEKING_KEY = "seeking"
        private const val DATE_OF_BIRTH_KEY = "date_of_birth"
        private const val HEIGHT_KEY = "height"
        private const val WEIGHT_KEY = "weight"
        private const val BODY_TYPE_KEY = "body_type"
        private const val LIMITS_KEY = "limits"
        private const val ETHNICITY_KEY = "ethnicity"
        private const val LANGUAGES_SPOKEN_KEY = "languages_spoken"
    }

    /**
     * Each options LiveData carries (labels, selected index). The height and weight position
     * LiveData instead carry (last valid index, selected index).
     */
    private val seekingOptionsLiveData = MutableLiveData<Pair<List<String>, Int>>()
    private val dateOfBirthTextLiveData = MutableLiveData<String>()
    private val heightSelectedNameLiveData = MutableLiveData<String>()
    private val heightPositionLiveData = MutableLiveData<Pair<Int, Int>>()
    private val weightSelectedNameLiveData = MutableLiveData<String>()
    private val weightPositionLiveData = MutableLiveData<Pair<Int, Int>>()
    private val bodyTypeOptionsLiveData = MutableLiveData<Pair<List<String>, Int>>()
    private val limitsOptionsLiveData = MutableLiveData<Pair<List<String>, Int>>()
    private val ethnicityOptionsLiveData = MutableLiveData<Pair<List<String>, Int>>()
    /**
     * Maps each language label to whether it is checked, in option order.
     */
    private val languagesSpokenCheckedLiveData = MutableLiveData<MutableMap<String, Boolean>>()
    private val datePickerDialogLiveData = MutableLiveData<DatePickerDialogModel>()
    val discreetOptionLiveData = MutableLiveData<DiscreetOption>()

    /**
     * Starting values captured by the load functions and not changed afterwards.
     * buildChangedFieldsMap compares current model values against these. A field whose model is
     * absent keeps its empty-string default.
     */
    private var seekingValue: String? = ""
    private var dateOfBirthValue: String? = ""
    private var heightValue: String? = ""
    private var weightValue: String? = ""
    private var bodyTypeValue: String? = ""
    private var limitsValue: String? = ""
    private var ethnicityValue: String? = ""
    private var languagesSpokenValues: List<String>? = ArrayList()
    /**
     * Working date of birth: loadDateOfBirth seeds it, openDatePicker reads it and setDateOfBirth
     * rewrites it. getInstance starts it at the current moment, so any field the stored date does
     * not set keeps that moment's value.
     */
    private val dateOfBirthCalendar: Calendar = Calendar.getInstance()

    /**
     * Set only by initialize; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var manageProfileModelMap: HashMap<String, ManageProfileModel>
    private var discreetPersonaSelection: DiscreetPersonaSelection? = null
    private var profileForm: MyProfileForm? = null
    /**
     * Set by setSelectedOptionValue only in the new seeking flow, and null until the user picks.
     */
    private var selectedOption: MyProfileFormOption? = null
    /**
     * Stored value received by initialize in the new seeking flow and passed back unchanged on
     * submit.
     */
    private var selectedFormValue: String? = null

    val seekingOptions get() = seekingOptionsLiveData
    val dateOfBirthText get() = dateOfBirthTextLiveData
    val heightSelectedName get() = heightSelectedNameLiveData
    val heightPosition get() = heightPositionLiveData
    val weightSelectedName get() = weightSelectedNameLiveData
    val weightPosition get() = weightPositionLiveData
    val bodyTypeOptions get() = bodyTypeOptionsLiveData
    val limitsOptions get() = limitsOptionsLiveData
    val ethnicityOptions get() = ethnicityOptionsLiveData
    val languagesSpokenChecked get() = languagesSpokenCheckedLiveData
    val datePickerDialog get() = datePickerDialogLiveData

    /**
     * Null when no discreet option has been set or posted yet.
     */
    fun getDiscreetValue(): String? {
        return discreetOptionLiveData.value?.value
    }

    /**
     * Builds only the entries that differ, keyed by each model's name (an empty string when the
     * name is null) and holding the current value. A top text of "A" and a bottom text of "B" give
     * the tooltip "A B". The drop-down detail keys are shared, so when seeking and ethnicity both
     * changed, ethnicity runs second and its label becomes the tooltip.
     */
    private fun buildChangedFieldsMap(statusGdprInfoTextTop: String, statusGdprInfoTextBottom: String): HashMap<String, Any?> {
        val originTooltip = "$statusGdprInfoTextTop $statusGdprInfoTextBottom"
        val updatedHashMap = HashMap<String, Any?>()
        val seekingModel = manageProfileModelMap[SEEKING_KEY]
        addChangedField(updatedHashMap, seekingModel, seekingValue)
        addChangedDropDownDetails(updatedHashMap, seekingModel, seekingValue, originTooltip)
        addChangedField(updatedHashMap, manageProfileModelMap[DATE_OF_BIRTH_KEY], dateOfBirthValue)
        addChangedField(updatedHashMap, manageProfileModelMap[HEIGHT_KEY], heightValue)
        addChangedField(updatedHashMap, manageProfileModelMap[WEIGHT_KEY], weightValue)
        addChangedField(updatedHashMap, manageProfileModelMap[BODY_TYPE_KEY], bodyTypeValue)
        addChangedField(updatedHashMap, manageProfileModelMap[LIMITS_KEY], limitsValue)
        val ethnicityModel = manageProfileModelMap[ETHNICITY_KEY]
        addChangedField(updatedHashMap, ethnicityModel, ethnicityValue)
        addChangedDropDownDetails(updatedHashMap, ethnicityModel, ethnicityValue, ethnicityModel?.label)
        val languagesSpokenModel = manageProfileModelMap[LANGUAGES_SPOKEN_KEY]
        // Languages compare as whole lists with !=, so the same ids in a different order count as
        // a change. updateLanguagesSpoken assigns a new list and leaves the snapshot list as it
        // was.
        if (languagesSpokenModel != null && languagesSpokenModel.values != languagesSpokenValues) {
            updatedHashMap[languagesSpokenModel.name.orEmpty()] = languagesSpokenModel.values
        }
        return updatedHashMap
    }

    /**
     * The comparison ignores case and treats two nulls as equal, so an original "Single" and a
     * current "single" add nothing.
     */
    private fun addChangedField(hashMap: HashMap<String, Any?>, model: ManageProfileModel?, originalValue: String?) {
        if (model != null && !model.value.equals(originalValue, true)) {
            hashMap[model.name.orEmpty()] = model.value
        }
    }

    /**
     * Adds three fixed descriptive keys under the same change test as addChangedField. It records
     * nothing about which field changed.
     */
    private fun addChangedDropDownDetails(hashMap: HashMap<String, Any?>, model: ManageProfileModel?, originalValue: String?, originTooltip: String?) {
        if (model != null) {
            if (!model.value.equals(originalValue, true)) {
                hashMap["field_type"] = "drop-down field"
                hashMap["location"] = "profile edit form - Native Android"
                hashMap["tooltip"] = originTooltip
            }
        }
    }

    private fun loadSeeking() {
        manageProfileModelMap[SEEKING_KEY]?.let { model ->
            seekingValue = model.value
            // An index of -1 or an empty option list skips the post, so the view keeps whatever it
            // showed.
            if (model.optionNames.isNotEmpty() && model.selectedOptionIndex != -1) {
                seekingOptionsLiveData.postValue(Pair(model.optionNames, model.selectedOptionIndex))
            }
            // Both ages must parse as integers. If the first parse throws, the second setter is
            // skipped and the error is only logged.
            model.defaults?.let {
                try {
                    dateOfBirthManager.setPreferredAge(it.maleSeekingAge.toInt())
                    dateOfBirthManager.setAlternateAge(it.femaleSeekingAge.toInt())
                } catch (e: NumberFormatException) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * In the new seeking flow, the selection comes from the form's default value rather than from
     * the map model. If no option matches, indexOfFirst gives -1 and that index is still
     * published. It uses setValue, so unlike most loaders it must run on the main thread.
     */
    private fun loadSeekingForm(indicatedForm: MyProfileForm?, storedValue: String?) {
        indicatedForm ?: return
        selectedFormValue = storedValue
        val selectedIndex = indicatedForm.options.indexOfFirst {
            it.value == indicatedForm.defaultValue
        }
        seekingOptionsLiveData.value = Pair(
            indicatedForm.options.map { it.label },
            selectedIndex
        )
    }

    private fun loadDateOfBirth() {
        manageProfileModelMap[DATE_OF_BIRTH_KEY]?.let { model ->
            if (!TextUtils.isEmpty(model.value)) {
                dateOfBirthValue = model.value
                try {
                    // Expects year-month-day: "1985-07-14" sets year 1985, month 6 (Calendar
                    // months count from 0) and day 14. A malformed string is caught and logged,
                    // but any fields set before the failing part stay written.
                    val selectedDate = model.value?.split("-")
                    selectedDate?.let { date ->
                        dateOfBirthCalendar[Calendar.YEAR] = date[0].toInt()
                        dateOfBirthCalendar[Calendar.MONTH] = date[1].toInt() - 1
                        dateOfBirthCalendar[Calendar.DAY_OF_MONTH] = date[2].toInt()
                        val dateParsed = dateOfBirthCalendar.time
                        dateOfBirthTextLiveData.postValue(dateParsed.formatLongDate())
                    }
                } catch (exception: Exception) {
                    Timber.e(exception)
                }

                // Only the first validator is read, and it is taken as the minimum age. A null
                // value is skipped and a non-numeric one is logged.
                model.validators?.let { validator ->
                    if (validator.isNotEmpty()) {
                        try {
                            validator[0].value?.toInt()?.apply {
                                dateOfBirthManager.setMinAge(this)
                            }
                        } catch (exception: NumberFormatException) {
                            Timber.e(exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the selected label and, separately, (last index, selected index). For example, 50
     * options with the 13th selected give (49, 12).
     */
    private fun loadHeight() {
        manageProfileModelMap[HEIGHT_KEY]?.let { model ->
            heightValue = model.value
            if (model.selectedOptionName.isNotEmpty()) {
                heightSelectedNameLiveData.postValue(model.selectedOptionName)
            }
            if (model.optionNames.isNotEmpty() && model.selectedOptionIndex != -1) {
                heightPositionLiveData.postValue(Pair(model.optionNames.size - 1, model.selectedOptionIndex))
            }
        }
    }

    /**
     * Works the same way as loadHeight, for weight.
     */
    private fun loadWeight() {
        manageProfileModelMap[WEIGHT_KEY]?.let { model ->
            weightValue = model.value
            if (model.selectedOptionName.isNotEmpty()) {
                weightSelectedNameLiveData.postValue(model.selectedOptionName)
            }
            if (model.optionNames.isNotEmpty() && model.selectedOptionIndex != -1) {
                weightPositionLiveData.postValue(Pair(model.optionNames.size - 1, model.selectedOptionIndex))
            }
        }
    }

    private fun loadBodyType() {
        manageProfileModelMap[BODY_TYPE_KEY]?.let { model ->
            bodyTypeValue = model.value
            if (model.optionNames.isNotEmpty() && model.selectedOptionIndex != -1) {
                bodyTypeOptionsLiveData.postValue(Pair(model.optionNames, model.selectedOptionIndex))
            }
        }
    }

    private fun loadLimits() {
        manageProfileModelMap[LIMITS_KEY]?.let { model ->
            limitsValue = model.value
            if (model.optionNames.isNotEmpty() && model.selectedOptionIndex != -1) {
                limitsOptionsLiveData.postValue(Pair(model.optionNames, model.selectedOptionIndex))
            }
        }
    }

    private fun loadEthnicity() {
        manageProfileModelMap[ETHNICITY_KEY]?.let { model ->
            ethnicityValue = model.value
            if (model.optionNames.isNotEmpty() && model.selectedOptionIndex != -1) {
                ethnicityOptionsLiveData.postValue(Pair(model.optionNames, model.selectedOptionIndex))
            }
        }
    }

    /**
     * Every option label becomes a key, set to true when selectedOptionNames contains it;
     * linkedMapOf keeps the option order. The snapshot and the publish happen inside the base
     * class's launch block rather than directly in initialize.
     */
    private fun loadLanguagesSpoken() {
        launch {
            manageProfileModelMap[LANGUAGES_SPOKEN_KEY]?.let { model ->
                languagesSpokenValues = model.values
                val languages = linkedMapOf<String, Boolean>()
                if (model.optionNames.isNotEmpty()) {
                    for (item in model.optionNames) {
                        languages[item] = model.selectedOptionNames.contains(item)
                    }
                }
                languagesSpokenCheckedLiveData.value = languages
            }
        }
    }

    /**
     * Keeps the persona selection and publishes an option whose value falls back to an empty
     * string when the field or its default is missing.
     */
    private fun loadElreTo(it: MyProfileEditElreToUiData) {
        discreetPersonaSelection = it.discreetPersonaField?.selection
        discreetOptionLiveData.postValue(
            DiscreetOption(
                it.value,
                value = it.discreetPersonaField?.defaultValue ?: ""
            )
        )
    }

    // region Public functions

    fun initialize(
        map: HashMap<String, ManageProfileModel>,
        form: MyProfileForm?,
        storedValue: String?,
        it: MyProfileEditElreToUiData?
    ) {
        // The map is kept by reference, so later edits change the caller's model objects too.
        manageProfileModelMap = map
        profileForm = form
        // Seeking is loaded from exactly one source, chosen by the flag. The other loaders run
        // regardless of it.
        if (hasNewDatingPreferences) {
            loadSeekingForm(form, storedValue)
        } else {
            loadSeeking()
        }
        if (hasElreTo && it != null) {
            loadElreTo(it)
        }
        loadDateOfBirth()
        loadHeight()
        loadWeight()
        loadBodyType()
        loadLimits()
        loadEthnicity()
        loadLanguagesSpoken()
    }

    /**
     * position must be a valid index into optionIds, or the lookup throws. Only height and weight
     * republish a label, and it is read after the value is written.
     */
    fun selectOption(key: String, position: Int) {
        manageProfileModelMap[key]?.also { model ->
            model.value = model.optionIds[position]
            if (key == HEIGHT_KEY && model.selectedOptionName.isNotEmpty()) {
                heightSelectedNameLiveData.postValue(model.selectedOptionName)
            } else if (key == WEIGHT_KEY && model.selectedOptionName.isNotEmpty()) {
                weightSelectedNameLiveData.postValue(model.selectedOptionName)
            }
        }
    }

    /**
     * Month is zero-based, as in Calendar. The oldest allowed birth date is the earliest one, so
     * it serves as the minimum and the youngest as the maximum.
     */
    fun openDatePicker() {
        val year = dateOfBirthCalendar[Calendar.YEAR]
        val month = dateOfBirthCalendar[Calendar.MONTH]
        val day = dateOfBirthCalendar[Calendar.DAY_OF_MONTH]
        val minDate = dateOfBirthManager.getOldestDobMillis()
        val maxDate = dateOfBirthManager.getYoungestDobMillis()
        datePickerDialogLiveData.postValue(DatePickerDialogModel(year, month, day, minDate, maxDate))
    }

    /**
     * Expects a zero-based month. An out-of-range date is replaced by the nearest bound before
     * both the display text and the model's ISO value are updated. Without a date-of-birth model,
     * only the text changes.
     */
    fun setDateOfBirth(year: Int, month: Int, day: Int) {
        dateOfBirthCalendar[Calendar.YEAR] = year
        dateOfBirthCalendar[Calendar.MONTH] = month
        dateOfBirthCalendar[Calendar.DAY_OF_MONTH] = day
        when {
            dateOfBirthManager.isYoungerThanMin(dateOfBirthCalendar) -> {
                // Clamp to the youngest allowed date of birth
                dateOfBirthCalendar.time = dateOfBirthManager.getYoungestDobCalendar().time
            }
            dateOfBirthManager.isOlderThanMax(dateOfBirthCalendar) -> {
                // Clamp to the oldest allowed date of birth
                dateOfBirthCalendar.time = dateOfBirthManager.getOldestDobCalendar().time
            }
        }
        dateOfBirthTextLiveData.postValue(dateOfBirthCalendar.time.formatLongDate())
        manageProfileModelMap[DATE_OF_BIRTH_KEY]?.also { model ->
            model.value = dateOfBirthCalendar.time.formatIsoDate()
        }
    }

    /**
     * In the new seeking flow the map model is left alone, so seeking never appears in the
     * changed-fields map; the chosen form option travels through selectedOption instead. position
     * must be within the options list.
     */
    fun setSelectedOptionValue(key: String, position: Int) {
        if (key == SEEKING_KEY && hasNewDatingPreferences) {
            selectedOption = profileForm?.options?.get(position)
            return
        }
        manageProfileModelMap[key]?.also { model ->
            model.value = model.optionIds[position]
        }
    }

    /**
     * Copies the list and then clears it, so the result depends only on newValues. With option ids
     * x, y, z and flags [true, false, true], the list becomes [x, z]. Flags line up with
     * model.options by index, and null entries or ids are skipped.
     */
    fun updateLanguagesSpoken(newValues: BooleanArray) {
        manageProfileModelMap[LANGUAGES_SPOKEN_KEY]?.also { model ->
            val newList = model.values?.toMutableList() ?: mutableListOf()
            newList.clear()
            for (index in newValues.indices) {
                if (newValues[index]) {
                    model.options?.get(index)?.id?.also {
                        newList.add(it)
                    }
                }
            }
            model.values = newList
        }
    }

    fun submitChanges(
        listener: MyProfileEditInfoFragment.MyProfileEditInfoFragmentListener,
        statusGdprInfoTextTop: String,
        statusGdprInfoTextBottom: String
    ) {
        // The GDPR texts feed only the seeking tooltip. The listener gets the changed fields plus
        // state kept outside the map.
        val newAttributes = buildChangedFieldsMap(statusGdprInfoTextTop, statusGdprInfoTextBottom)
        listener.onEditInfoConfirmed(
            newAttributes,
            selectedOption,
            discreetOptionLiveData.value,
            selectedFormValue,
        )
    }

    /**
     * The bare event is always logged; the labelled call follows only when a label is given.
     */
    fun trackEvent(firebaseEventName: String, firebaseParameterLabel: String? = null) {
        analyticsManager.logEvent(firebaseEventName)
        firebaseParameterLabel?.let { analyticsManager.trackEvent(firebaseEventName, it) }
    }

    fun setDiscreetOption(discreetOption: DiscreetOption?) {
        // A null argument is ignored rather than clearing the current option.
        if (discreetOption == null) return
        discreetOptionLiveData.postValue(discreetOption)
    }

    // endregion

    val hasElreTo: Boolean
        get() = profileRepository.getProfile()?.isElreToEnabled == true

    /**
     * Both flags read the repository's profile on each access and are false when no profile is
     * available.
     */
    val hasNewDatingPreferences: Boolean
        get() = profileRepository.getProfile()?.isNewDatingPreferencesEnabled == true


}
