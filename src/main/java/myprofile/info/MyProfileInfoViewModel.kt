/*
 * Turns a profile's option models and optional UI data into an ordered list of label and value
 * rows and publishes it through listData, which MyProfileInfoFragment observes. buildItems adds
 * rows in a fixed order: relationship or seeking, discreet, age, height, weight, body type,
 * limits, ethnicity and languages. It skips any row whose data is missing or empty. requestEdit
 * only passes the edit request on to the given listener.
 */
package myprofile.info

import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger
import app.util2.DateHelper
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileInfoUiData
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import profile.info.ProfileInfoRowItem
import java.util.Calendar
import java.util.HashMap

class MyProfileInfoViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    val listData = MutableLiveData<List<ProfileInfoRowItem>>()

    /**
     * Adds a row only when the map holds the key and that model's selectedOptionName is not empty;
     * otherwise nothing is added.
     */
    private fun addOptionItem(
        key: String, @StringRes labelResId: Int,
        modelsMap: HashMap<String, ManageProfileModel>,
        list: MutableList<ProfileInfoRowItem>,
    ) {
        modelsMap[key]?.apply {
            selectedOptionName.takeIf { it.isNotEmpty() }?.run {
                list.add(ProfileInfoRowItem(labelResId, this))
            }
        }
    }

    fun requestEdit(listener: MyProfileInfoFragment.MyProfileInfoFragmentListener) {
        listener.onEditRequested()
    }

    fun buildItems(
        modelsMap: HashMap<String, ManageProfileModel>,
        uiData: MyProfileInfoUiData?
    ) {

        val list = mutableListOf<ProfileInfoRowItem>()

        //seeking or relationship status if enabled
        if (profileRepository.getProfile()?.isNewDatingPreferencesEnabled == true) {
            // When the feature is on, this row is added even without uiData, with empty strings
            // for value and label and a null tooltip.
            list.add(
                ProfileInfoRowItem(
                R.string.relationship,
                uiData?.relationshipStatusUiData?.value ?: "",
                uiData?.relationshipStatusUiData?.label ?: "",
                uiData?.relationshipStatusUiData?.tooltip
            ))
        } else {
            addOptionItem("seeking", R.string.seeking, modelsMap, list)
        }

        // discreet filter
        uiData?.elreToUiData?.let { discreet ->
            profileRepository.getProfile()?.let {
                // The row needs both discreet data in uiData and a loaded profile with the flag
                // set; a null profile skips it.
                if (it.isElreToEnabled) list.add(
                    ProfileInfoRowItem(
                    R.string.relationship,
                    discreet.value,
                    discreet.label,
                    discreet.tooltip
                )
                )
            }
        }

        // Age
        modelsMap["date_of_birth"]?.apply {
            val dateOfBirth = value
            // The date is expected as year-month-day. For example, "1984-07-09" splits into 1984,
            // 6 and 9, with the month lowered by one because Calendar months start at zero.
            if (dateOfBirth != null && !TextUtils.isEmpty(dateOfBirth)) {
                try {
                    val dob = Calendar.getInstance()
                    val tokens = dateOfBirth.split("-")
                    dob.set(Calendar.YEAR, tokens[0].toInt())
                    dob.set(Calendar.MONTH, tokens[1].toInt() - 1)
                    dob.set(Calendar.DAY_OF_MONTH, tokens[2].toInt())
                    val now = Calendar.getInstance()
                    val age = DateHelper.calculateAge(dob, now).toString()
                    list.add(ProfileInfoRowItem(R.string.age_title, age))
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }

        //height
        addOptionItem("height", R.string.height_title, modelsMap, list)

        //weight
        addOptionItem("weight", R.string.weight_title, modelsMap, list)

        //body type
        addOptionItem("body_type", R.string.body_type_title, modelsMap, list)

        //limits
        addOptionItem("limits", R.string.limits, modelsMap, list)

        //ethnicity
        addOptionItem("ethnicity", R.string.ethnicity, modelsMap, list)

        //languages
        modelsMap["languages_spoken"]?.apply {
            // Unlike the other options, languages show all their selected names joined by commas
            // as a single row value.
            commaSeparatedSelectedOptionNames.takeIf { it.isNotEmpty() }?.run {
                list.add(ProfileInfoRowItem(R.string.languages_spoken, this))
            }
        }

        // Setting value replaces the whole list and must happen on the main thread; the fragment
        // calls this from onViewCreated.
        listData.value = list
    }

}
