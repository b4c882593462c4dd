/*
 * Lists three selfie steps, whose ordinals run 0 to 2.
 */
package inquiry.selfie

internal enum class SelfieStep { Primary, Secondary, Tertiary }
