/*
 * Describes one password-strength band: its type, message and score range, with flags that each
 * test the type against one constant.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

/**
 * With no arguments the type is WEAK and both scores are 0, so isWeak is true.
 */
data class Strength(
    val type: PasswordStrengthType = PasswordStrengthType.WEAK,
    val message: String = "", val minScore: Int = 0, val maxScore: Int = 0
) {
    val isWeak: Boolean
        get() = type == PasswordStrengthType.WEAK
    val isModerate: Boolean
        get() = type == PasswordStrengthType.MODERATE
    val isStrong: Boolean
        get() = type == PasswordStrengthType.STRONG

}
