package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Splash sequence: the intro animation plays, and once it has finished and the launch has been
 * handled, [navigationEvent] carries whether the launch came from a conversation push.
 */
class SplashViewModel : ViewModel() {

    private val _animationEvent = MutableLiveData<Boolean>()

    /** Starts the intro; true when it has already played for this splash (activity re-created). */
    val animationEvent: LiveData<Boolean> = _animationEvent

    private val _navigationEvent = MutableLiveData<Boolean>()
    val navigationEvent: LiveData<Boolean> = _navigationEvent

    private var introPlayed = false
    private var animationFinished = false
    private var launchConversation: Boolean? = null

    fun initialize() {
        animationFinished = false
        launchConversation = null
    }

    fun loadData() {
        _animationEvent.value = introPlayed
        introPlayed = true
    }

    fun handleLaunch(isConversation: Boolean) {
        launchConversation = isConversation
        navigateWhenReady()
    }

    fun onAnimationFinished() {
        animationFinished = true
        navigateWhenReady()
    }

    private fun navigateWhenReady() {
        val conversation = launchConversation ?: return
        if (animationFinished) _navigationEvent.value = conversation
    }
}
