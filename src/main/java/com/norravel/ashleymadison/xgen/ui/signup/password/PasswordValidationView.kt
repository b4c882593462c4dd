/*
 * Shows a password's rule checklist, a progress bar and a colored strength label, and recomputes
 * them as the user types. bindStrengthMeter must run first: it builds the evaluator from a
 * StrengthMeter, sets the rules heading and renders the initial text. attachToInput then registers
 * this view as a TextWatcher on the field. Each edit flows through afterTextChanged into
 * applyResult, which passes the rule results to the adapter, sets the progress, picks a color and
 * background from the strength tier for the score, and rewrites the label.
 */
package com.norravel.ashleymadison.xgen.ui.signup.password

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProgressListBinding
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordValidationResult
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Strength
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StrengthMeter
import com.google.android.material.textfield.TextInputLayout
import signup.strength.PasswordRuleAdapter
import signup.strength.PasswordStrengthEvaluator

class PasswordValidationView constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), TextWatcher {

    private val binding =
        ProgressListBinding.inflate(LayoutInflater.from(context), this, true)
    private val strongColor = ContextCompat.getColor(context, R.color.green_assured)
    private val weakColor = ContextCompat.getColor(context, R.color.danger_foreground)
    private val moderateColor = ContextCompat.getColor(context, R.color.warning_foreground)
    private val ruleAdapter = PasswordRuleAdapter(strongColor)

    init {
        binding.recyclerView.adapter = ruleAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Assigned only in bindStrengthMeter, so a text change that reaches afterTextChanged before
     * that call reads an uninitialized lateinit and throws.
     */
    private lateinit var validator: PasswordStrengthEvaluator

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val password = s.toString()
        val result = validator.validatePassword(password)
        applyResult(result)
    }

    private fun applyResult(result: PasswordValidationResult) {
        ruleAdapter.setResults(result.ruleValidations)
        val score = result.strengthPercent
        binding.progressIndicator.setProgress(score, true)

        val strength = validator.strengthForScore(score)
        // Weak is tested before moderate, so a Strength flagged as both counts as weak, and one
        // flagged as neither falls through to strong; the drawable choice and the label color use
        // the same order.
        val tintColor = when {
            strength.isWeak -> weakColor
            strength.isModerate -> moderateColor
            else -> strongColor
        }

        val progressDrawableRes = when {
            strength.isWeak -> R.drawable.bg_progress_weak
            strength.isModerate -> R.drawable.bg_progress_moderate
            else -> R.drawable.bg_progress_strong
        }

        binding.progressIndicator.setIndicatorColor(tintColor)
        binding.progressIndicator.background =
            ContextCompat.getDrawable(context, progressDrawableRes)
        setStrengthLabel(strength)
    }

    /**
     * Sets the strength label text and applies dynamic color to the variable part (e.g. {score}).
     *
     * @param strength The current password strength.
     */
    private fun setStrengthLabel(strength: Strength) {
        // Determine color for the dynamic part
        val dynamicColor = when {
            strength.isWeak -> weakColor
            strength.isModerate -> moderateColor
            else -> strongColor
        }

        val score =strength.message
        // Get template from the strength meter
        val text =
            validator.strengthMeter.strengthLabel

        // The span starts at the first "{" in the template and runs for the message's length,
        // matching the inserted text when that brace opens "{score}". For example, "Strength:
        // {score}" with the message "Strong" gives indices 10 to 16, which is exactly "Strong" in
        // "Strength: Strong".
        val startIndex = text.indexOf("{")
        val endIndex = startIndex + score.length

        val result = text.replace("{score}", score)
        val spannable = SpannableString(result)

        spannable.setSpan(
            ForegroundColorSpan(dynamicColor),
            startIndex, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.statusText.text = spannable
    }

    fun attachToInput(textInputLayout: TextInputLayout) {
        // Removing before adding means a repeated call on the same field registers this watcher
        // only once, so each edit is not validated twice.
        textInputLayout.editText?.removeTextChangedListener(this)
        textInputLayout.editText?.addTextChangedListener(this)
    }

    fun bindStrengthMeter(strengthMeter: StrengthMeter, text: String?) {
        validator = PasswordStrengthEvaluator(strengthMeter)
        binding.messageText.text = strengthMeter.rulesLabel
        // A null text is treated as an empty password, so the checklist, bar and label are filled
        // in at once, before any typing.
        val result = validator.validatePassword(text.orEmpty())
        applyResult(result)
    }
}
