/*
 * Pairs one StrengthRule with whether the checked password met it.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class PasswordValidationRuleResult(
    val strengthRule: StrengthRule,
    val isValid: Boolean
)
