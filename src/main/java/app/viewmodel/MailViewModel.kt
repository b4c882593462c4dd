package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import app.analytics.AnalyticsManager
import app.prefs.AppPreferences
import app.repository.TwoFactorRepository
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * Signs in from an e-mail link that carries a session id (sent as the X-SID header): checks
 * two-factor, works out whose session to keep when someone is already signed in, and loads the
 * profile that HandleIntentFromMailActivity opens the app with.
 */
class MailViewModel(
    private val twoFactorRepository: TwoFactorRepository,
    private val apiClient: ApiClient,
    private val profileRepository: ProfileRepository,
    private val sessionPreferences: AppPreferences,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private var lastTwoFactorStatus: TwoFactorStatus? = null

    private val _twoFactorStatus = MutableLiveData<TwoFactorStatus>()
    val twoFactorStatus: LiveData<TwoFactorStatus> = _twoFactorStatus

    private val _errorUpdates = MutableLiveData<Throwable>()
    val errorUpdates: LiveData<Throwable> = _errorUpdates

    private val _checkMailError = MutableLiveData<Throwable>()
    val checkMailError: LiveData<Throwable> = _checkMailError

    private val _profileUpdates = MutableLiveData<Profile>()
    val profileUpdates: LiveData<Profile> = _profileUpdates

    /** The link's member, when they differ from the member who was signed in. */
    private val _mailProfileUpdates = MutableLiveData<Profile>()
    val mailProfileUpdates: LiveData<Profile> = _mailProfileUpdates

    /** The signed-in member's stored profile, if any. */
    val currentProfile: Profile? get() = profileRepository.getProfile()

    /** Nobody is signed in: the link's session becomes the session, then two-factor is checked. */
    fun loginWithAccessToken(sessionId: String) {
        useSession(sessionId, "X-SID")
        disposables.add(
            twoFactorRepository.fetchTwoFactorStatus(
                { status ->
                    lastTwoFactorStatus = status
                    _twoFactorStatus.value = status
                },
                { _errorUpdates.value = it }
            )
        )
    }

    /** Someone is signed in: two-factor is checked for the link's session the same way. */
    fun loginWithMailUser(sessionId: String) = loginWithAccessToken(sessionId)

    /** Loads the profile of the session now stored; [trackLogin] reports a new e-mail sign-in. */
    fun checkTwoFactor(trackLogin: Boolean) {
        disposables.add(
            apiClient.getProfile(
                { profile ->
                    if (trackLogin) loginWithCredentials(profile.username.orEmpty(), profile.pnum.orEmpty(), true)
                    _profileUpdates.value = profile
                },
                { e ->
                    if (trackLogin) loginWithCredentials("", "", false)
                    _errorUpdates.value = e
                }
            )
        )
    }

    /**
     * Someone signed in with a password while the link belongs to [sessionId]: the link's member
     * is loaded, then the signed-in one (session [storedToken]). The same member continues as
     * signed in; another member arrives through [mailProfileUpdates].
     */
    fun checkMailUser(sessionId: String, storedToken: String) {
        useSession(sessionId, "X-SID")
        disposables.add(
            apiClient.getProfile(
                { mailUser ->
                    useSession(storedToken, "Authorization")
                    disposables.add(
                        apiClient.getProfile(
                            { user ->
                                if (user.pnum == mailUser.pnum) _profileUpdates.value = user
                                else _mailProfileUpdates.value = mailUser
                            },
                            { _errorUpdates.value = it }
                        )
                    )
                },
                { _checkMailError.value = it }
            )
        )
    }

    /** Reports an e-mail sign-in to analytics: the member on success, a failure otherwise. */
    fun loginWithCredentials(username: String, pnum: String, success: Boolean) {
        if (success) {
            analyticsManager.setUserId(pnum)
            analyticsManager.logEvent("login")
        } else {
            analyticsManager.logEvent("CLICK_LOGIN_FAILED")
        }
    }

    /** Ends the stored session on the server. */
    fun clearSession() {
        // Not kept in disposables: the screen finishes right after, and clearing this view model
        // must not cancel the request that ends the session.
        apiClient.getSettingsCompletable().subscribe(
            { Logger.d("destroyAuthToken success") },
            { Logger.d(it, "destroyAuthToken error") }
        )
    }

    /** Keeps [profile] as the signed-in member's profile. */
    fun setProfile(profile: Profile) {
        profileRepository.saveProfileToCache(profile)
        profile.seeking?.let { analyticsManager.setUserProperty("seeking_type", it) }
    }

    /** Stores the two-factor state that the session was checked with. */
    fun loadSession() {
        val status = lastTwoFactorStatus ?: return
        sessionPreferences.setTwoFactorBetaUser(status.hasFlag)
        sessionPreferences.setTwoFactorEnabled(status.enabled)
        sessionPreferences.setTwoFactorMethod(status.method)
    }

    /** Records the sign-in from e-mail. */
    fun saveSession() {
        analyticsManager.logEvent("LOGIN_FROM_EMAIL")
    }

    private fun useSession(token: String, tokenKey: String) {
        sessionPreferences.setToken(token)
        sessionPreferences.setTokenKey(tokenKey)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
