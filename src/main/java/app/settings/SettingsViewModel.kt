package app.settings

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity.models.TwoFactorSettingsActivityScene
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity.models.TwoFactorSettingsActivityScene.DialogAction
import ui.twofactor.sms.TwoFactorSmsSetupFragment

/**
 * Shared by TwoFactorSettingsActivity and its fragments: they ask for titles, messages, the next
 * screen, finishing or cancelling, and the activity carries each request out once.
 * In OTP mode (phone verification through the BFF) the flow starts at the SMS setup screen.
 */
class SettingsViewModel : ViewModel() {

    private val scene = MutableLiveData<TwoFactorSettingsActivityScene>()
    private var otp = false
    private var backEnabled = true
    private var initialized = false

    fun activityScene(): LiveData<TwoFactorSettingsActivityScene> = scene

    fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }

    fun canGoBack(): Boolean = backEnabled

    fun initialize(isOtp: Boolean) {
        // The view model outlives a recreated activity, whose fragment manager restores the screen.
        if (initialized) return
        initialized = true
        otp = isOtp
        if (isOtp) navigateTo(TwoFactorSmsSetupFragment(), false)
    }

    /** True in OTP mode: the SMS screens use the BFF OTP endpoints and translations. */
    fun isSetup(): Boolean = otp

    fun setTitleRes(titleRes: Int) {
        scene.value = DialogAction.TitleResAction(titleRes)
    }

    fun setTitle(title: String) {
        scene.value = DialogAction.TitleAction(title)
    }

    fun showMessage(message: String) {
        scene.value = DialogAction.MessageAction(message)
    }

    fun showErrorMessage(message: String) {
        scene.value = DialogAction.ErrorMessageAction(message)
    }

    fun navigateTo(fragment: Fragment, isCancelable: Boolean) {
        scene.value = DialogAction.FragmentResultAction(fragment, isCancelable)
    }

    /** Ends the flow with RESULT_OK, handing back the given data (an empty intent when null). */
    fun finish(data: Intent?) {
        scene.value = DialogAction.IntentAction(data ?: Intent())
    }

    fun onCancel() {
        scene.value = DialogAction.CancelAction()
    }
}
