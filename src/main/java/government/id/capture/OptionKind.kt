/*
 * Internal two-value enum naming a first and a second option.
 */
package government.id.capture

internal enum class OptionKind {
    FirstOption,
    SecondOption,
}
