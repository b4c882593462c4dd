/*
 * Turns a persona field into MyProfileElreToUiData for the dialog and forwards analytics events.
 */
package app.elreto.myprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import com.norravel.ashleymadison.xgen.data.model.RadioOption
import com.norravel.ashleymadison.xgen.data.model.profile.DiscreetPersonaFieldMyProfile

class ElreToViewModel(private val analyticsManager: AnalyticsManager) : ViewModel() {
  val uiData: MutableLiveData<MyProfileElreToUiData> = MutableLiveData()


  /**
   * Every call logs the event, and it is recorded as an action only when a screen name is given.
   */
  fun trackEvent(firebaseEventName: String, screenName: String? = null) {
    analyticsManager.logEvent(firebaseEventName)
    screenName?.let { analyticsManager.trackAction(firebaseEventName, it) }
  }

  fun setPersonaData(data: DiscreetPersonaFieldMyProfile) {
    val label = data.label

    // A missing selection or options list yields no items rather than failing.
    val items = data.selection?.options?.map {
      RadioOption(
        title = it.label,
        description = it.description,
        value = it.value
      )
    } ?: emptyList()

    // setValue requires the main thread; a missing save label becomes an empty string.
    uiData.setValue(MyProfileElreToUiData(
      label,
      items,
      data.selection?.saveButtonLabel ?: "",
      data.defaultValue
    ))
  }
}
