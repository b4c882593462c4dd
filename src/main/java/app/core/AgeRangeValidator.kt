/*
 * Computes date-of-birth limits by subtracting configured ages from the current date and compares
 * a given birth date against them; only minAge and maxAge feed the comparisons.
 */
package app.core

import java.util.Calendar

/**
 * Configurable age and DOB range helper.
 * Provides convenient date helpers for the configured age limits.
 */
class AgeRangeValidator {

    private var minAge = 18
    private var maxAge = 74
    private var preferredAge = 34
    private var alternateAge = 29

    /**
     * Only the year field changes, so month, day and time of day stay at their current values.
     */
    private fun calendarYearsAgo(yearsAgo: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - yearsAgo
        return calendar
    }

    /**
     * With maxAge 74, a birth date even a moment earlier than the present instant moved back 74
     * years counts as too old.
     */
    fun isOlderThanMax(dobCalendar: Calendar): Boolean =
        dobCalendar.timeInMillis < getOldestDobCalendar().timeInMillis

    fun isYoungerThanMin(dobCalendar: Calendar): Boolean =
        dobCalendar.timeInMillis > getYoungestDobCalendar().timeInMillis

    fun getOldestDobCalendar(): Calendar = calendarYearsAgo(maxAge)

    fun getYoungestDobCalendar(): Calendar = calendarYearsAgo(minAge)

    fun getOldestDobMillis(): Long = getOldestDobCalendar().timeInMillis

    fun getYoungestDobMillis(): Long = getYoungestDobCalendar().timeInMillis

    fun setAlternateAge(age: Int) { alternateAge = age }

    fun setMinAge(age: Int) { minAge = age }

    fun setPreferredAge(age: Int) { preferredAge = age }
}
