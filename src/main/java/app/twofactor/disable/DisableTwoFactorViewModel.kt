/*
 * Sends the request that turns off two-factor through TwoFactorRepository and reports the outcome
 * to the fragment as scene effects on LiveData. When the request completes, it clears the stored
 * two-factor flag and method in AppPreferences and then posts Dismiss. On error, it maps the
 * throwable to a user message and posts that message. Each subscription goes into a
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package app.twofactor.disable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.netcheck.ErrorMessageMapper
import app.prefs.AppPreferences
import app.repository.TwoFactorRepository
import io.reactivex.disposables.CompositeDisposable

class DisableTwoFactorViewModel(
  private val errorHelper: ErrorMessageMapper,
  private val settingsRepository: TwoFactorRepository,
  private val amPreferences: AppPreferences,
) : ViewModel() {

  /**
   * Each submit adds one more subscription here, and all of them stay until onCleared.
   */
  private val disposables = CompositeDisposable()

  private val mutableScene = MutableLiveData<DisableTwoFactorScene>()
  val scene: LiveData<DisableTwoFactorScene> get() = mutableScene

  fun submitDisable(password: String?, tooltipMessageForCCPA: String) {
    disposables.add(
      settingsRepository.saveSettings(
        fields = hashMapOf(
          "password" to password, // the current user password
          "field_type" to "toggle button", // the button type
          "location" to "settings - Native Android", // the location
          "tooltip" to tooltipMessageForCCPA
        ),
        onComplete = {
          // Clear the stored two-factor state
          amPreferences.setTwoFactorEnabled(false)
          amPreferences.setTwoFactorMethod("")
          mutableScene.postValue(DisableTwoFactorScene.Effect.Dismiss())
        },
        onError = { error ->
          val message = errorHelper.toUserMessage(error)
          mutableScene.postValue(DisableTwoFactorScene.Effect.Success(message))
        }
      )
    )
  }

  override fun onCleared() {
    super.onCleared()
    // Disposing stops pending requests, so their callbacks no longer post scenes after the view
    // model is gone.
    disposables.dispose()
  }
}
