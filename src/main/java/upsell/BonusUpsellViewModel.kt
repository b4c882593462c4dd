/*
 * Turns timer broadcasts and button requests into LiveData for the dialog. Tick intents become
 * timerText, while finish intents and dismiss() both emit Dismissed, and openProfile() emits
 * OpenProfile. The view model never touches views; the fragment only observes these two streams.
 */
package upsell

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import logging.Logger
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository

/**
 * Formats and emits timer data from the timer, and handles navigation requests from the attached view.
 */
class BonusUpsellViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {

    val timerText = MutableLiveData<String>()

    val navigation = SingleLiveEvent<BonusUpsellNavigation>()

    /**
     * Read fresh from the repository on every access rather than cached.
     */
    val profile: Profile?
        get() = profileRepository.getProfile()

    /**
     * A null intent or an unknown action falls to the else branch and is only logged; a null
     * intent is logged with a null action.
     */
    fun handleIntent(intent: Intent?) {
        when (intent?.action) {
            "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST" -> {
                navigation.value = BonusUpsellNavigation.Dismissed
            }
            "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST" -> {
                val minText = intent.getStringExtra("upsell_timer_min")
                val secText = intent.getStringExtra("upsell_timer_sec")
                // The extras are joined as given, with no padding: min "9" and sec "5" yield
                // "9:5", and a missing extra is printed as "null".
                timerText.value = "%s:%s".format(minText, secText)
            }
            else -> {
                Logger.warning("Unsupported intent action: ${intent?.action}")
            }
        }
    }

    fun dismiss() {
        navigation.value = BonusUpsellNavigation.Dismissed
    }

    fun openProfile() {
        navigation.value = BonusUpsellNavigation.OpenProfile
    }
}
