/*
 * Date-to-text helpers: format and formatLongDate follow the device locale, so month names change
 * with the language.
 */
package app.ui.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.format(format: String): String {
  val dateFormat = SimpleDateFormat(format, Locale.getDefault())
  return dateFormat.format(this)
}

fun Date.formatLongDate(): String {
  return format("MMMM dd, yyyy")
}

fun Date.formatIsoDate(): String {
  // Locale.US keeps the digits ASCII on every device.
  val isoDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
  return isoDateFormat.format(this)
}
