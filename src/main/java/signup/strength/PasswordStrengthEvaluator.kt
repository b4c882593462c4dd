/*
 * Scores a password against a StrengthMeter's rules and maps a score to a strength band.
 * validatePassword checks each rule through checkRule and sums the scores of the rules that pass;
 * strengthForScore picks a band from the meter, using defaults for any band it lacks.
 */
package signup.strength

import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordRuleType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordStrengthType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordValidationResult
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordValidationRuleResult
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Strength
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StrengthMeter
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StrengthRule

class PasswordStrengthEvaluator(
    val strengthMeter: StrengthMeter,
) {

    fun strengthForScore(score: Int): Strength {

        // Each band falls back to a default (0–60, 61–80, 81–100) when the meter has none of that
        // kind.
        val weak   = strengthMeter.strength.firstOrNull { it.isWeak }
            ?: Strength(PasswordStrengthType.WEAK, "Weak", 0, 60)

        val medium = strengthMeter.strength.firstOrNull { it.isModerate }
            ?: Strength(PasswordStrengthType.MODERATE, "Moderate", 61, 80)

        val strong = strengthMeter.strength.firstOrNull { it.isStrong }
            ?: Strength(PasswordStrengthType.STRONG, "Strong", 81, 100)

        // Strong is tested first. Under the defaults 70 gives moderate, while a score in no band,
        // such as 150 or -5, falls to weak.
        return when {
            score >= strong.minScore && score <= strong.maxScore -> strong
            score >= medium.minScore && score <= medium.maxScore -> medium
            else -> weak
        }
    }

    fun validatePassword(password: String): PasswordValidationResult {
        val rules = strengthMeter.rules

        val ruleResults = rules.map { rule ->
            val pass = rule.checkRule(password)
            PasswordValidationRuleResult(rule, pass)
        }
        // Only passing rules count: with rules worth 40 and 30 where only the first passes, the
        // total is 40.
        val totalScore = ruleResults
            .filter { it.isValid }
            .sumOf { it.strengthRule.score }
        return PasswordValidationResult(
            ruleResults.toList(),
            totalScore
        )
    }


    /**
     * This throws if a MIN_LENGTH value is not an integer or a REGEX value is not a valid pattern.
     * A regex may match anywhere in the password.
     */
    fun StrengthRule.checkRule(password: String): Boolean {
        return when (type) {
            PasswordRuleType.MIN_LENGTH -> password.length >= value.toInt()
            PasswordRuleType.REGEX -> Regex(value).containsMatchIn(password)
        }
    }

}
