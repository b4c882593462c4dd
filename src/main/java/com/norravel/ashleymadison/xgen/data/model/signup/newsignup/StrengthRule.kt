/*
 * One scoring rule: a message, a type defaulting to REGEX, a value and a score.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class StrengthRule(
    val message: String = "",
    val type: PasswordRuleType = PasswordRuleType.REGEX,
    val value: String = "",
    val score: Int = 0
)
