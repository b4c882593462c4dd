/*
 * Runs the countdown for an upsell offer and persists its expiry instant in AppPreferences under a
 * key suffixed with the profile's pnum, so the remaining time can be recomputed later.
 * startCountdown starts the helper timer, whose ticks are broadcast as two-digit minutes and
 * seconds and whose finish sends an action broadcast and clears the expiry. An expiry of -1 marks
 * that no timer is running and also blanks the stored upsell id. The Upsell and PostUpsell objects
 * are held in memory only, while the post-upsell id is saved per profile.
 */
package app.core

import app.prefs.AppPreferences
import app.util2.BroadcastSender
import app.util2.CountdownHelper
import com.norravel.ashleymadison.xgen.data.model.billing.PostUpsell
import com.norravel.ashleymadison.xgen.data.model.billing.Upsell
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import java.text.DecimalFormat

/**
 * Encapsulates upsell timer lifecycle tracking.
 * Manages countdown timer that tracks how long the user has to purchase the upsell.
 *
 * Responsibilities:
 * - Start, stop, and resume countdown timer
 * - Track expiry times in app preferences
 * - Broadcast timer ticks and finish events
 */
class UpsellTimer(
    private val profileRepository: ProfileRepository,
    private val appPreferences: AppPreferences,
    private val broadcastHelper: BroadcastSender,
    private val timerHelper: CountdownHelper,
) {
    private var upsell: Upsell? = null
    private var postUpsell: PostUpsell? = null

    /**
     * Recomputes the remaining time from the stored expiry and starts a new countdown of that
     * length, which saves a fresh expiry of now plus that time.
     */
    fun resumeTimer() {
        val expiry = expiryTime
        val timeLeft = expiry - timerHelper.currentTimeMillis
        if (timeLeft > 0) stopTimer()
        startCountdown(timeLeft)
    }

    fun stopTimer() {
        timerHelper.cancelTimer()
        saveExpiryTime(-1L)
    }

    fun startTimer() = startCountdown()

    /**
     * Also true when the stored expiry is -1 or there is no profile, since expiryTime then returns
     * -1.
     */
    val isExpired: Boolean
        get() = (expiryTime - timerHelper.currentTimeMillis) <= 0

    fun getUpsell(): Upsell? = upsell

    fun setUpsell(upsell: Upsell?) {
        this.upsell = upsell
    }

    fun savePostUpsell(postUpsell: PostUpsell?) {
        this.postUpsell = postUpsell
        val phoneNumber = profileRepository.getProfile()?.pnum
        val upsellId = postUpsell?.upsellId
        if (phoneNumber != null && upsellId != null) {
            appPreferences.putString("upsellId" + phoneNumber, upsellId)
        }
    }

    fun getUpsellId(): String? {
        val phoneNumber = profileRepository.getProfile()?.pnum ?: return null
        return appPreferences.getString("upsellId" + phoneNumber)
    }

    fun saveExpiryTime(expiryTime: Long) {
        // Without a profile nothing is written, so the stored expiry and upsell id stay as they
        // were.
        val phoneNumber = profileRepository.getProfile()?.pnum ?: return
        appPreferences.putLong("upsellTimerExpiryTime" + phoneNumber, expiryTime)
        if (expiryTime == -1L) {
            appPreferences.putString("upsellId" + phoneNumber, "")
        }
    }

    val expiryTime: Long
        get() {
            val profile = profileRepository.getProfile() ?: return -1L
            return appPreferences.getLong("upsellTimerExpiryTime" + profile.pnum)
        }

    fun startCountdown(durationMs: Long = TIMER_DURATION_MS) {
        timerHelper.startTimer(
            durationMs,
            TIMER_INTERVAL_MS,
            onTickAction = { ms -> broadcastTick(ms) },
            onFinishAction = { broadcastFinished() },
        )
        saveExpiryTime(timerHelper.currentTimeMillis + durationMs)
    }

    /**
     * For 125000 ms left, minutes are 125000/1000/60 = 2 and seconds are 125 % 60 = 5, sent as 02
     * and 05; minutes wrap after 59.
     */
    private fun broadcastTick(millisUntilFinished: Long) {
        val formatter = DecimalFormat("00")
        val minutes = (millisUntilFinished / 1000 / 60) % 60
        val seconds = (millisUntilFinished / 1000) % 60
        broadcastHelper.sendUpsellTimerTick(formatter.format(minutes), formatter.format(seconds))
    }

    private fun broadcastFinished() {
        broadcastHelper.sendAction(ACTION_UPSELL_TIMER_ON_FINISHED)
        saveExpiryTime(-1L)
    }

    companion object {
        private const val TIMER_DURATION_MS = 600000L
        private const val TIMER_INTERVAL_MS = 1000L
        private const val ACTION_UPSELL_TIMER_ON_FINISHED =
            "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST"
    }
}
