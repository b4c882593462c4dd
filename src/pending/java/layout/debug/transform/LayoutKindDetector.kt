package layout.debug.transform

import v1.v_2
import java.util.Locale

/**
 * Try to extract a compose foundation Column / Row / Box from the
 * MeasurePolicy-ish string.
 */
internal fun v_2.detectLayoutKind(): LayoutKind? {
    // If toString throws, the kind is unknown.
    val content = try {
        toString()
    } catch (_: Exception) {
        return null
    }

    // strings mentioning createMeasurePolicy are not classified
    if (content.contains("createMeasurePolicy")) return null

    // The "$NameMeasurePolicy$" form wins. The bare word is only tried when it yields no kind.
    parseByMeasurePolicyName(content)?.let { return it }
    return parseByMeasurePolicyWord(content)
}

/**
 * Attempts to parse the name of a layout.
 * This method looks for ${LayoutName}MeasurePolicy$ in a string.
 * It just takes the first occurrence.
 */
private fun parseByMeasurePolicyName(layoutInfoString: String): LayoutKind? {
    // Try the “$XxxMeasurePolicy$” pattern
    val nameFromInfo = Regex("\\\$(\\w+)MeasurePolicy\\\$")
        .find(layoutInfoString)
        ?.groupValues
        ?.getOrNull(1)
        ?.takeIf { it.isNotBlank() } ?: return null

    // "rowColumn" covers both Row and Column, so the first "orientation =" value anywhere in the
    // string decides. Any other value gives null.
    if (nameFromInfo == "rowColumn") {
        val orientationName =
            Regex("orientation\\s*=\\s*(\\w+)")
                .find(layoutInfoString)
                ?.groupValues
                ?.getOrNull(1)
                ?: return null

        when (orientationName) {
            "Horizontal" -> return LayoutKind.ROW
            "Vertical" -> return LayoutKind.COLUMN
            else -> {
                return null
            }
        }
    }
    // Capitalize first letter: “column” → “Column”
    val pretty = nameFromInfo.replaceFirstChar { it.uppercaseChar() }
    // Locale.ROOT keeps matching independent of device locale, so "box" and "Box" both match.
    return when (pretty.uppercase(Locale.ROOT)) {
        "COLUMN" -> LayoutKind.COLUMN
        "ROW" -> LayoutKind.ROW
        "BOX" -> LayoutKind.BOX
        else -> null
    }
}

/**
 * Falls back to the first word ending in MeasurePolicy, with that suffix removed.
 */
private fun parseByMeasurePolicyWord(layoutInfoString: String): LayoutKind? {
    // Group 1 is the whole word ending in MeasurePolicy. Example: "x RowMeasurePolicy y" yields
    // "Row".
    val word = Regex("(?:\\W|^)(\\w*MeasurePolicy)\\b").
    find(layoutInfoString)?.
    groupValues?.
    getOrNull(1)?.
    removeSuffix("MeasurePolicy")

    // Case-sensitive, unlike the lowercase "rowColumn" check above.
    if (word == "RowColumn") {
        val orientationName =
            Regex("""orientation\s*=\s*(\w+)""")
                .find(layoutInfoString)
                ?.groupValues
                ?.getOrNull(1)
                ?: return null

        when (orientationName) {
            "Horizontal" -> return LayoutKind.ROW
            "Vertical" -> return LayoutKind.COLUMN
            else -> {
                return null
            }
        }
    }
    // With no match, word is null and the result is null.
    return when (word?.uppercase(Locale.ROOT)) {
        "COLUMN" -> LayoutKind.COLUMN
        "ROW" -> LayoutKind.ROW
        "BOX" -> LayoutKind.BOX
        else -> null
    }
}
