/*
 * Bundles each rule's pass or fail result with an overall strength percentage.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class PasswordValidationResult(
    val ruleValidations: List<PasswordValidationRuleResult>,
    val strengthPercent: Int
)
