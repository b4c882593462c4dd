/*
 * Date utilities for age calculation, UTC timestamps, turning mail timestamps into short display
 * text, and comparing or validating date strings laid out by an upper-case Y/M/D format. The two
 * mail formatters parse the same US-locale pattern. They return an empty string for null, empty or
 * unparsable input and log parse failures.
 */
package app.util2

import android.annotation.SuppressLint
import android.text.format.DateUtils
import logging.Logger
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateHelper {

    @JvmStatic
    fun calculateAge(birthdayCalendar: Calendar, todayCalendar: Calendar): Int {
        // The year difference drops by one when this year's birthday has not come yet. With a
        // difference of 30, a birthday on day 20 and today on day 19 of the same month give 29; on
        // the birthday itself the full difference is kept.
        var age = todayCalendar[Calendar.YEAR] - birthdayCalendar[Calendar.YEAR]

        if (todayCalendar[Calendar.MONTH] < birthdayCalendar[Calendar.MONTH]) age--
        else if (todayCalendar[Calendar.MONTH] == birthdayCalendar[Calendar.MONTH]
            && todayCalendar[Calendar.DAY_OF_MONTH] < birthdayCalendar[Calendar.DAY_OF_MONTH]
        ) {
            age--
        }
        return age
    }

    @JvmStatic
    fun currentUtcTimestamp(): String {
        val date = Date(System.currentTimeMillis())
        // US-locale day and month names and a fixed UTC zone keep the result independent of device
        // locale and time zone.
        val formatter = SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss zz", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }

    @JvmStatic
    fun formatMailTimestamp(timestamp: String?): String {
        var formattedDate = ""
        if (timestamp.isNullOrEmpty()) {
            return formattedDate
        }

        val sdf = SimpleDateFormat("EEE, d MMMM yyyy HH:mm:ss zzz", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            date = sdf.parse(timestamp)
        } catch (e: ParseException) {
            Logger.logError(e, "getMailTimestamp ParseException")
        }

        // Mail from today shows only a short time and older mail a medium date, both in the device
        // locale and time zone.
        if (date != null) {
            val outputTimeFormat: DateFormat
            if (DateUtils.isToday(date.time)) {
                outputTimeFormat = DateFormat.getTimeInstance(
                    DateFormat.SHORT,
                    Locale.getDefault()
                )
            } else {
                outputTimeFormat = DateFormat.getDateInstance(
                    DateFormat.MEDIUM,
                    Locale.getDefault()
                )
            }
            outputTimeFormat.timeZone = TimeZone.getDefault()
            formattedDate = outputTimeFormat.format(date)
        }

        return formattedDate
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatMailDate(dateString: String?): String {
        var formattedDate = ""
        if (dateString.isNullOrEmpty()) return formattedDate

        var date: Date? = null
        try {
            val sdf =
                SimpleDateFormat("EEE, d MMMM yyyy HH:mm:ss zzz", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            date = sdf.parse(dateString)
        } catch (e: ParseException) {
            Logger.logError(e)
        }

        if (date != null) {
            // Unlike formatMailTimestamp, this uses fixed US-locale patterns in the formatter's
            // default zone. Today gives an "h:mm a" time, the current year gives "MMM dd", and
            // earlier years add ", yyyy".
            val outputDateFormat = if (DateUtils.isToday(date.time)) {
                "h:mm a"
            } else if (isSameYear(date.time)) {
                "MMM dd"
            } else {
                "MMM dd, yyyy"
            }
            val toDateFormat = SimpleDateFormat(outputDateFormat, Locale.US)
            formattedDate = toDateFormat.format(date)
        }
        return formattedDate
    }

    /**
     * Compares the calendar year of now with that of the given instant, both in the default time
     * zone.
     */
    private fun isSameYear(milliseconds: Long): Boolean {
        val currentCal = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal.timeInMillis = milliseconds
        return currentCal[Calendar.YEAR] == cal[Calendar.YEAR]
    }

    /**
     * @param date1 Dates to compare
     * @param date2 Dates to compare
     * @param format should be unique for year, month, date
     */
    fun compareDates(date1: String, date2: String, format: String): Int {
        // Returns 0 when the dates are equal, 1 when date1 is later and 2 when date2 is later,
        // comparing year, then month, then day. With format "MM/DD/YYYY", month is read from index
        // 0, day from index 3 and the four-digit year from index 6.
        if (date1 == date2) return 0

        // The format must contain Y, M and D, and both strings must follow its layout with digits
        // at those positions. Otherwise indexOfFirst gives -1 or the text is not numeric, and
        // substring or toInt throws.
        val yearFormatPosition = format.indexOfFirst { it == 'Y' }
        val monthFormatPosition = format.indexOfFirst { it == 'M' }
        val dayFormatPosition = format.indexOfFirst { it == 'D' }


        val format1Year = date1.substring(yearFormatPosition, yearFormatPosition + 4).toInt()
        val format2Year = date2.substring(yearFormatPosition, yearFormatPosition + 4).toInt()

        if (format1Year > format2Year) return 1
        if (format2Year > format1Year) return 2

        val format1Month = date1.substring(monthFormatPosition, monthFormatPosition + 2).toInt()
        val format2Month = date2.substring(monthFormatPosition, monthFormatPosition + 2).toInt()

        if (format1Month > format2Month) return 1
        if (format2Month > format1Month) return 2


        val format1Day = date1.substring(dayFormatPosition, dayFormatPosition + 2).toInt()
        val format2Day = date2.substring(dayFormatPosition, dayFormatPosition + 2).toInt()

        if (format1Day > format2Day) return 1
        if (format2Day > format1Day) return 2

        return 0
    }

    fun isValidDate(date: String, format: String): Boolean {
        // The format's placeholders are upper case, as compareDates reads them ("MM/DD/YYYY");
        // D and Y are mapped to the day-of-month and year letters, which strict parsing needs.
        val dateFormat = SimpleDateFormat(format.replace('D', 'd').replace('Y', 'y'), Locale.getDefault())
        // Strict parsing rejects out-of-range fields, e.g. day 32 or month 13, so such text
        // returns false as well as text that cannot be parsed.
        dateFormat.isLenient = false
        // Only whether parsing throws matters; the parsed Date is discarded.
        return try {
            dateFormat.parse(date)
            true
        } catch (e: ParseException) {
            false
        }
    }

}
