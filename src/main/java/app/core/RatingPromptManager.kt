/*
 * Decides whether to show the in-app rating prompt from an allowed flag, the last prompt timestamp
 * and the last prompt app version, all stored under keys suffixed with the current profile's pnum
 * so each profile keeps its own state.
 */
package app.core

import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Manages when to show the in-app rating prompt.
 * Encapsulates the logic for determining prompt eligibility based on
 * the stored allowed flag, timing, and version changes.
 */
class RatingPromptManager(
    private val profileRepository: ProfileRepository,
    private val appPreferences: AppPreferences,
) {
    /**
     * Empty when there is no profile, so the values then use the unsuffixed keys.
     */
    private val pnum: String
        get() = profileRepository.getProfile()?.pnum ?: ""

    fun setPromptAllowed(allowed: Boolean) =
        appPreferences.putBoolean("appRatingIsPromptAllowed" + pnum, allowed)

    fun setLastPromptAppVersion(appVersion: String) =
        appPreferences.putString("appRatingLastPromptAppVersion" + pnum, appVersion)

    fun setLastPromptTimestamp(timestamp: Long) =
        appPreferences.putLong("appRatingLastPromptTimestamp" + pnum, timestamp)

    fun shouldShowPrompt(): Boolean {
        val isAllowed = appPreferences.getBoolean("appRatingIsPromptAllowed" + pnum, false)
        val lastTimestamp = appPreferences.getLong("appRatingLastPromptTimestamp" + pnum, 0L)
        val lastVersion = appPreferences.getString("appRatingLastPromptAppVersion" + pnum)

        val neverPrompted = lastTimestamp == 0L
        // A timestamp of 0 gives a difference of 0 days, so this is false when never prompted; 366
        // days after the last prompt it becomes true.
        val moreThanYearAgo = daysSince(lastTimestamp) > RATING_PROMPT_INTERVAL_DAYS
        // True for any stored version other than 4.115.0; an empty value, meaning none was saved,
        // does not count.
        val newerVersion = lastVersion.isNotEmpty() && lastVersion != "4.115.0"

        return isAllowed && (neverPrompted || moreThanYearAgo || newerVersion)
    }

    private fun daysSince(timestamp: Long): Long {
        val now = Calendar.getInstance().timeInMillis
        val diff = if (timestamp > 0) now - timestamp else 0L
        return TimeUnit.MILLISECONDS.toDays(diff)
    }

    companion object {
        private const val RATING_PROMPT_INTERVAL_DAYS = 365L
    }
}
