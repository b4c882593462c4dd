/*
 * Tests password strength in three ways. The evaluator adds the score of each rule a password
 * passes. It maps a score to a tier from the meter's ranges or built-in defaults.
 * PasswordValidationView shows the tier and the rule rows when attached to an input. The shared
 * rules weigh 50, 30 and 20, so passing all three scores 100.
 */
package signup.strength

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.binding.ProgressListBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordRuleType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordStrengthType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Strength
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StrengthMeter
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StrengthRule
import com.norravel.ashleymadison.xgen.ui.signup.password.PasswordValidationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordStrengthTest {
    private val rules = arrayListOf(
        StrengthRule("8+ characters", PasswordRuleType.MIN_LENGTH, "8", 50),
        StrengthRule("A capital letter", PasswordRuleType.REGEX, "[A-Z]", 30),
        StrengthRule("A digit", PasswordRuleType.REGEX, "\\d", 20),
    )

    @Test
    fun passedRulesAddTheirScoresAndRegexRulesMatchAnywhere() {
        val evaluator = PasswordStrengthEvaluator(StrengthMeter(rules = rules))
        // The eight characters meet the minimum of 8, and the final H passes the capital rule
        // without being first. No digit is present, so the score is 50 + 30 = 80.
        val result = evaluator.validatePassword("abcdefgH")
        assertEquals(listOf(true, true, false), result.ruleValidations.map { it.isValid })
        assertEquals(80, result.strengthPercent)
        // An empty password passes no rule and scores 0.
        assertEquals(0, evaluator.validatePassword("").strengthPercent)
    }

    @Test
    fun scoreTiersFallBackToDefaultsAndOutOfRangeScoresAreWeak() {
        val defaults = PasswordStrengthEvaluator(StrengthMeter())
        // With default tiers, the weak to moderate boundary lies between 60 and 61.
        assertEquals(PasswordStrengthType.WEAK, defaults.strengthForScore(60).type)
        assertEquals(PasswordStrengthType.MODERATE, defaults.strengthForScore(61).type)
        assertEquals(PasswordStrengthType.STRONG, defaults.strengthForScore(81).type)
        // A score of 150 falls in no tier range and comes back as weak rather than strong.
        assertEquals(PasswordStrengthType.WEAK, defaults.strengthForScore(150).type)
        // Overlapping ranges resolve upward, and the meter's own labels are used.
        val custom = PasswordStrengthEvaluator(StrengthMeter(strength = arrayListOf(
            Strength(PasswordStrengthType.MODERATE, "Okay", 40, 90),
            Strength(PasswordStrengthType.STRONG, "Great", 70, 100))))
        // 75 lies in both the 40 to 90 and the 70 to 100 ranges.
        assertEquals("Great", custom.strengthForScore(75).message)
        // 45 lies only in the moderate range, so the custom label "Okay" is returned.
        assertEquals("Okay", custom.strengthForScore(45).message)
    }

    @Test
    fun viewColoursTheTierInsideTheLabelAndChecksEachRuleAsTheUserTypes() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // TextInputLayout refuses to inflate without a MaterialComponents theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val view = PasswordValidationView(activity, null)
        val input = TextInputLayout(activity).apply { addView(TextInputEditText(context)) }
        view.bindStrengthMeter(StrengthMeter(strengthLabel = "Strength: {score}", rulesLabel = "Use", rules = rules), null)
        view.attachToInput(input)
        // "Abcdefg1" passes all three rules, so 50 + 30 + 20 = 100 fills the indicator and selects
        // the strong tier.
        input.editText!!.setText("Abcdefg1")

        val binding = ProgressListBinding.bind(view.getChildAt(0))
        val label = binding.statusText.text as Spanned
        // The score placeholder is replaced by the tier's label, not by the number.
        assertEquals("Strength: Strong", label.toString())
        val span = label.getSpans(0, label.length, ForegroundColorSpan::class.java).single()
        // "Strength: " is 10 characters, so the coloured tier name starts at 10 and "Strong" ends
        // it at 16.
        assertEquals(10, label.getSpanStart(span))
        assertEquals(16, label.getSpanEnd(span))
        assertEquals(100, binding.progressIndicator.progress)
        // One row per rule in the meter.
        assertEquals(3, binding.recyclerView.adapter!!.itemCount)
    }
}
