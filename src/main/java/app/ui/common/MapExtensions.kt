package app.ui.common

/**
 * Returns a new map with those entries that have string [Map.Entry.value]s receiving boolean type
 * if their values were either "true" or "false" neglecting case.
 * All the other values are left untouched.
 */
fun Map<@JvmSuppressWildcards String, String>.convertBooleanStrings(): Map<String, Any> {
  return mapValues {
    // If it's not a boolean then the original string is kept
    when (it.value.lowercase()) {
      "true" -> true
      "false" -> false
      else -> it.value
    }
  }
}
