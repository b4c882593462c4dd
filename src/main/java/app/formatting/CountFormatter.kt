/*
 * Renders an optional count as text, returning a string even for null.
 */
package app.formatting

internal interface CountFormatter {
    fun format(count: Int?): String
}
