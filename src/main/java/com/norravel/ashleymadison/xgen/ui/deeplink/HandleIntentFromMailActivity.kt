/*
 * Turns an incoming VIEW link into a signed-in session, then opens MainActivity at the screen
 * named by the link's path, or returns to LandingActivity on failure. handleIntent parses the link
 * and starts a login through MailViewModel. The LiveData streams observed in onCreate drive the
 * rest: two-factor status leads either to Mae2FALoginActivity or to resumeSession, and profile
 * updates lead to navigateToMain. The token and token key read from preferences in handleIntent
 * are kept in fields, so resumeSession can compare them with the link's access_token after
 * preferences may have been rewritten. Errors from the view model clear the session and
 * preferences.
 */
package com.norravel.ashleymadison.xgen.ui.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.Analytics
import app.binding.ConstraintRootBinding
import logging.Logger
import app.prefs.AppPreferences
import app.ui.common.getQueryParamOrNull
import app.ui.common.observeNonNull
import app.ui.common.overrideTransition
import app.core.UpsellTimer
import app.viewmodel.MailViewModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.twofactorlogin.Mae2FALoginActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class HandleIntentFromMailActivity : AppCompatActivity() {

    private val preferences: AppPreferences by inject(named("shared"))
    private val mailViewModel: MailViewModel by viewModel()
    private val broadcastManager: LocalBroadcastManager by inject()
    /**
     * Only used to stop its timer when a return link carries upsellId "1".
     */
    private val userSession: UpsellTimer by inject()

    /**
     * Snapshot of the "token" and "tokenKey" preferences, taken in handleIntent before login. It
     * stays "" when handleIntent returns early, and resumeSession reads that as no stored session.
     */
    private var storedToken = ""
    private var storedTokenKey = ""

    /**
     * Link path between the host's slash and the query, e.g. "inbox". It is null for return-ios
     * links, so navigateToMain then adds no destination.
     */
    private var deepLinkPath: String? = null
    private var accessToken: String? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. An OK result resumes the session; any other result, such as
     * backing out of the two-factor screen, finishes this activity with no navigation.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            resumeSession()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ConstraintRootBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before handleIntent so the results of the login it starts reach these
        // handlers.
        observeNonNull(mailViewModel.twoFactorStatus, ::onTwoFactorStatusUpdated)
        observeNonNull(mailViewModel.errorUpdates, ::onErrorUpdated)
        observeNonNull(mailViewModel.checkMailError, ::onCheckMailErrorUpdated)
        observeNonNull(mailViewModel.profileUpdates, ::onProfileUpdated)
        observeNonNull(mailViewModel.mailProfileUpdates, ::onMailProfileUpdated)

        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Only ACTION_VIEW intents without a "returnIntent" extra are processed; any other intent
        // leaves the activity open with nothing started.
        if (intent.action == Intent.ACTION_VIEW && !intent.hasExtra("returnIntent")) {
            val dataString = intent.dataString
            val uri = Uri.parse(dataString ?: "")
            val token = uri.getQueryParamOrNull("access_token")
            val context = uri.getQueryParamOrNull("context")
            val upsellId = uri.getQueryParamOrNull("upsellId")
            val path = uri.path ?: ""
            Logger.tree.info("test12345 uri parameters\n" +
                    "path: $path\n" +
                    "context: $context")
            Logger.tree.info("test12345 deep link url: ${dataString?.substringBefore('?')}")

            // Return links skip login: they reuse the profile already held by the view model, or
            // finish if there is none.
            if (path == "/private/return-ios") {

                val profile = mailViewModel.currentProfile
                if (profile != null) {

                    // A context of "cancelled" or "error_loading_page" opens MainActivity on the
                    // PURCHASE destination; any other context, including a missing one, opens it
                    // with no destination.
                    val isExpired = context == "cancelled" || context == "error_loading_page"

                    if(upsellId == "1"){
                        userSession.stopTimer()
                    }
                    navigateToMain(profile, isExpired)
                } else {
                    finish()
                }

                return
            }

            if (dataString == null) {
                finish()
                return
            }

            try {
                deepLinkPath = dataString
                    .substring(dataString.indexOf("/", dataString.indexOf("://") + 3) + 1, dataString.indexOf("?").let { if (it < 0) dataString.length else it })
                accessToken = token
                Logger.tree.info("path = $deepLinkPath")
            } catch (stringOutOfBoundsEx: StringIndexOutOfBoundsException) {
                Logger.tree.error(stringOutOfBoundsEx, "handleIntentFromMail")
                logoutToLanding()
                return
            }
            // A link without access_token ends here, before preferences are read or any broadcast
            // is sent.
            if (accessToken == null) {
                finish()
                return
            }
            // Read before login so that resumeSession still sees the earlier session's values
            // after storeToken rewrites preferences.
            storedToken = preferences.getString("token")
            storedTokenKey = preferences.getString("tokenKey")
            broadcastManager.sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
            accessToken?.let {
                if (storedToken.isEmpty()) {
                    mailViewModel.loginWithAccessToken(it)
                } else {
                    mailViewModel.loginWithMailUser(it)
                }
            }
        }
    }

    /**
     * Picks the next step from the snapshot taken in handleIntent. If an X-SID session exists with
     * the same token, it rewrites that token without clearing preferences and checks two-factor
     * with false. If a token is stored without a key, it passes both tokens to checkMailUser. In
     * every other case it clears preferences, stores the link's token under X-SID and checks
     * two-factor with true.
     */
    private fun resumeSession() {
        when {
            storedTokenKey.isNotEmpty() && storedTokenKey == "X-SID" && storedToken.isNotEmpty() && storedToken == accessToken -> {
                storeToken(storedToken, false)
                mailViewModel.checkTwoFactor(false)
            }
            storedTokenKey.isEmpty() && storedToken.isNotEmpty() -> {
                accessToken?.let { mailViewModel.checkMailUser(it, storedToken) }
            }
            else -> {
                accessToken?.let { storeToken(it, true) }
                mailViewModel.checkTwoFactor(true)
            }
        }
    }

    /**
     * Shares the logout path of onErrorUpdated. The loginWithCredentials call still runs after
     * finish() has been requested for this activity.
     */
    private fun onCheckMailErrorUpdated(throwable: Throwable) {
        Logger.tree.error(throwable, "checkMailUser")
        logoutToLanding()
        mailViewModel.loginWithCredentials("", "", false)
    }

    private fun onErrorUpdated(throwable: Throwable) {
        Logger.tree.error(throwable, "onErrorUpdated")
        logoutToLanding()
    }

    /**
     * Clears the view model session, then wipes preferences and stores the link's token. A null
     * profile leaves that token stored but navigates nowhere, so this activity stays open.
     */
    private fun onMailProfileUpdated(profile: Profile?) {
        mailViewModel.clearSession()
        accessToken?.let { storeToken(it, true) }
        if (profile != null) onProfileUpdated(profile)
    }

    /**
     * Always writes the key as "X-SID"; with clear true, preferences are cleared before both
     * writes.
     */
    private fun storeToken(token: String, clear: Boolean) {
        if (clear) {
            preferences.clear()
        }
        preferences.putString("token", token)
        preferences.putString("tokenKey", "X-SID")
    }

    private fun onProfileUpdated(profile: Profile?) {
        if (profile != null) {
            navigateToMain(profile, false)
        }
    }

    /**
     * A null status is ignored. When two-factor login is needed, the status's method is passed to
     * Mae2FALoginActivity and loginLauncher picks up its result; otherwise the session resumes
     * directly.
     */
    private fun onTwoFactorStatusUpdated(status: TwoFactorStatus?) {
        if (status != null) {
            if (status.is2FALoginRequired()) {
                loginLauncher.launch(
                    Intent(this, Mae2FALoginActivity::class.java)
                        .apply {
                            putExtra("two_factor_method", status.twoFactorMethod)
                        }
                )
            } else {
                resumeSession()
            }
        }
    }

    /**
     * Shared by every failure path: a link that cannot be parsed, view model errors and
     * checkMailUser errors.
     */
    private fun logoutToLanding() {
        mailViewModel.clearSession()
        preferences.clear()
        broadcastManager.sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
        startActivity(
            Intent(this, LandingActivity::class.java)
        )
        finish()
    }

    /**
     * The profile is set and the session loaded and saved before MainActivity starts. With
     * openPaywall true, the path is ignored and PURCHASE is used.
     */
    private fun navigateToMain(profile: Profile, openPaywall: Boolean) {
        Analytics.setUserId(profile.pnum)
        mailViewModel.setProfile(profile)
        mailViewModel.loadSession()
        mailViewModel.saveSession()

        val intent = Intent(this, MainActivity::class.java)

        if (openPaywall) {
            intent.putExtra("deep_link_destination", "PURCHASE")

            launchMainActivity(intent)

            broadcastManager.sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))

            return
        }

        // Checks run in order and the first match wins: exact case-insensitive names first, then
        // case-sensitive prefixes, then case-insensitive suffixes. For example, "profiles/42"
        // misses "profile" and matches the "profiles/" prefix. An unmatched path is logged, and
        // MainActivity still opens with no destination.
        deepLinkPath?.let { pathStr ->
            if (pathStr.equals("profile", true)) {
                intent.putExtra("deep_link_destination", "PROFILE")
            } else if (pathStr.equals("search", true)) {
                intent.putExtra("deep_link_destination", "DISCOVER")
            } else if (pathStr.equals("inbox", true)) {
                intent.putExtra("deep_link_destination", "MESSAGES")
            } else if (pathStr.equals("favorites", true)) {
                intent.putExtra("deep_link_destination", "FAVORITES")
            } else if (pathStr.equals("viewed_me", true)) {
                intent.putExtra("deep_link_destination", "VIEWED_ME")
            } else if (pathStr.startsWith("terms/")) {
                intent.putExtra("deep_link_destination", "TERMS")
            } else if (pathStr.startsWith("profiles/")) {
                intent.putExtra("deep_link_destination", "VIEW_PROFILE")
                // pnum is the text after "profiles/" or "messages/", both 9 characters long.
                intent.putExtra("pnum", extractProfileNumber())
            } else if (pathStr.startsWith("messages/")) {
                intent.putExtra("deep_link_destination", "CONVERSATION")
                intent.putExtra("pnum", extractProfileNumber())
            } else if (pathStr.endsWith("boost_search", true)) {
                intent.putExtra("deep_link_destination", "BOOST")
            } else if (pathStr.endsWith("verify-selfie", true)) {
                intent.putExtra("deep_link_destination", "VERIFY_SELFIE")
            } else if (pathStr.endsWith("verify-profile", true)) {
                intent.putExtra("deep_link_destination", "VERIFY_PROFILE")
            } else {
                Logger.tree.warn("Can't parse destination path")
            }
        }

        // On both branches the broadcast is sent after MainActivity is launched.
        launchMainActivity(intent)

        broadcastManager.sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
    }

    private fun launchMainActivity(intent: Intent) {
        // The custom action plus NEW_TASK and CLEAR_TASK make MainActivity the root of a fresh
        // task, replacing the task this activity ran in. The overrideTransition call passes 0 for
        // both animations.
        intent.action = "com.ashleymadison.mobile.action.DEEP_LINK"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(intent)

        overrideTransition(
            enterAnim = 0,
            exitAnim = 0
        )
    }

    /**
     * Drops the first 9 characters, e.g. "profiles/12345" gives "12345". A null path gives "", as
     * does a path shorter than 9 characters. It is called only after a 9-character prefix has
     * matched.
     */
    private fun extractProfileNumber(): String {
        return try {
            deepLinkPath?.substring(9) ?: ""
        } catch (iaobEx: IndexOutOfBoundsException) {
            Logger.tree.error(iaobEx)
            ""
        }
    }

    companion object
}
