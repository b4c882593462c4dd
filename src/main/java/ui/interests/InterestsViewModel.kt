/*
 * Holds the interests options and a working list of chosen values. setOptions stores the options
 * and appends the initial selections. Each toggleOption call adds or removes the value at a
 * position. commitSelections logs the list to analytics and then posts it through selectedLiveData
 * for the dialog to observe.
 */
package ui.interests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import app.util.BundleUtils
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileFormOption

class InterestsViewModel(private val analyticsManager: AnalyticsManager) : ViewModel() {

    private val optionsLiveData = MutableLiveData<List<MyProfileFormOption>>()
    val selectedLiveData = MutableLiveData<List<String>>()

    private val selectedOptions = ArrayList<String>()

    fun toggleOption(position: Int, isOptionSelected: Boolean) {
        // Toggles that arrive before setOptions are ignored.
        val options = optionsLiveData.value ?: return
        val selectedValue = options[position].value
        if (isOptionSelected) {
            selectedOptions.add(selectedValue)
        } else {
            // ArrayList.remove drops only the first matching entry.
            selectedOptions.remove(selectedValue)
        }
    }

    fun commitSelections() {
        saveInterests()
        selectedLiveData.postValue(selectedOptions)
    }

    fun saveInterests() {
        val bundle = BundleUtils.createBundle()
        // Keys follow list order: ["a", "b"] logs interest_desire_0 = a and interest_desire_1 = b.
        selectedOptions.forEachIndexed { index, option ->
            bundle.putString("interest_desire_$index", option)
        }
        analyticsManager.logEventWithBundle("PROFILE_INTERESTS_DESIRES_SAVED", bundle)
    }

    fun setOptions(options: List<MyProfileFormOption>, selections: List<String>) {
        optionsLiveData.value = options
        selectedOptions.addAll(selections)
    }
}
