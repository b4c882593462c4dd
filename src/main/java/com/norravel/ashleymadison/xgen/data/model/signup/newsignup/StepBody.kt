package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import app.ui.common.getRegexBody
import app.ui.common.parseMaxCount
import app.ui.common.toRegex
import app.util2.DateHelper
import com.google.gson.annotations.SerializedName

/**
 * Represents a single form field in the signup flow
 */
data class StepBody(
    val id: String = "",
    val label: String = "",
    val name: String = "",
    val description: String = "",
    val tooltip: String? = "",
    val defaultValue: String = "",
    val type: StepBodyType = StepBodyType.TEXT,
    val attributes: Attributes? = null,
    val rules: Rules? = null,
    val helperText: String? = null,
    val passwordHintTitle: String? = null,
    val passwordHintPoints: List<String>? = null,
    val tooltipAriaLabel: String = "",
    val options: ArrayList<Option>? = null,
    val format: String? = null,
    val strengthMeter: StrengthMeter? = null,
    @SerializedName("sitekey", alternate = ["siteKey"])
    val siteKey: String? = null,
    val size: String? = null
) {
    /**
     * Validates the form field value against the rules.
     * @param input The user input to validate.
     * @param matchFieldValue Optional. The value of the other field to match (e.g., for confirm password). Pass "" or null if not needed.
     */
    fun validate(
        input: String?,
        matchFieldValue: String? = ""
    ): ValidationResult {
        // Without rules every input passes, including an unchecked checkbox.
        if (rules == null) return ValidationResult(true, "")
        // Runs before the empty check, so an unchecked box fails even when the required message is
        // empty; only "true", ignoring case, counts as checked.
        if (fieldType == FieldType.CHECKBOX && !input.toBoolean() ) return ValidationResult(false, rules.required)
        val minLength = rules.minLength?.value?.toIntOrNull() ?: 0
        // True only when there is no required, positive minLength or matchesField rule, so empty
        // input passes only in that case.
        val haveRule = rules.required.isEmpty() && (rules.minLength == null || minLength == 0) && rules.matchesField == null
        // Message used when the input is empty
        var error = rules.required.ifEmpty { (rules.minLength?.message ?: "").ifEmpty { rules.matchesField?.message ?: "" } }
        // Empty input skips the date, pattern and API checks.
        if (input.isNullOrEmpty()) return ValidationResult(haveRule, error)

        // Later checks overwrite earlier ones, so a match failure outranks minLength, which
        // outranks date or pattern failures.
        var result: ValidationResult? = null
        // Check for special field types validations
        if (fieldType == FieldType.DATE) {
            result = validateDate(input)
        } else if (fieldType == FieldType.INPUT) {
           result =  validateInput(input)
        }
        // Check for min length
        if (rules.minLength != null && (minLength != 0) && input.length < minLength)
            // A minLength of 0 or a non-numeric value disables this check.
            result = ValidationResult(false, rules.minLength.message)
        // Check if matches another field (e.g., confirm password)
        if (rules.matchesField != null && input.isNotEmpty() && input != matchFieldValue)
            // When this rule exists, a null or empty matchFieldValue always fails, since input is
            // non-empty here.
            result =ValidationResult(false, rules.matchesField.message)
        if(result !=null)
            return  result
        // Fields with API rules are not valid until checked by the server
        return ValidationResult(!rules.api.exists(), "")
    }
    /**
     * Helper method to validate date fields, with format support.
     */
    private fun validateDate(input: String): ValidationResult? {
        if (rules == null) return ValidationResult(true, "")
        val format = format ?: "MM/DD/YYYY"
        val dateHelper = DateHelper
        // Check format
        if (!dateHelper.isValidDate(input, format)) {
            return ValidationResult(false, rules.invalidDate ?: "")
        }
        // Check minDate
        rules.minDate?.value?.takeIf { it.isNotEmpty() }?.let {
            // Only a compareDates result of 1 fails here; 2 is handled below and any other value
            // passes.
            if (dateHelper.compareDates(input, it, format) == 1)
                return ValidationResult(false, rules.minDate.message)
        }
        // Check maxDate
        rules.maxDate?.value?.takeIf { it.isNotEmpty() }?.let {
            if (dateHelper.compareDates(input, it, format) == 2)
                return ValidationResult(false, rules.maxDate.message)
        }
        // Null lets validate go on to the length, match and API checks.
        return null
    }
    /**
     * Helper method to validate text fields.
     */
    private fun validateInput(input: String): ValidationResult? {
        if (rules == null) return ValidationResult(true, "")
        val regexStr = rules.pattern.value
        // An empty pattern disables the check.
        if(regexStr.isNotEmpty() && !regexStr.toRegex().matches(input))
            return ValidationResult(false, rules.pattern.message)
        return null
    }
    /**
     * The when is exhaustive over StepBodyType, so a new constant needs a branch here to compile.
     */
    val fieldType: FieldType
        get() = when (type) {
            StepBodyType.TEXT, StepBodyType.EMAIL, StepBodyType.PASSWORD, StepBodyType.USERNAME -> FieldType.INPUT
            StepBodyType.DATE -> FieldType.DATE
            StepBodyType.SELECT -> FieldType.DROPDOWN
            StepBodyType.SUBMIT -> FieldType.SUBMIT
            StepBodyType.HIDDEN -> FieldType.HIDDEN
            StepBodyType.CHECKBOX -> FieldType.CHECKBOX
            StepBodyType.HIDDEN_COOKIE -> FieldType.HIDDEN_COOKIE
            StepBodyType.CAPTCHA -> FieldType.CAPTCHA
            StepBodyType.MULTISELECT -> FieldType.MULTISELECT
        }

    /**
     * Returns the max characters allowed for this field.
     * - For "greeting", defaults to 64
     * - For "aboutMe", defaults to 2000
     * - Can be overridden by regex pattern matching the length
     */
    val maxCharacters: Int? get() {
        // Only greeting and aboutMe have a limit; other ids return null.
        val defaultMax = when (id) {
            "greeting" -> 64
            "aboutMe" -> 2000
            else -> return null
        }
        rules?.pattern?.value?.let {
            return it.getRegexBody().parseMaxCount(defaultMax)
        }
        return defaultMax
    }

    /**
     * Returns true for the About Me field
     */
    val isMultilineInput: Boolean
        get() = id == "aboutMe"

    /**
     * Returns true if this field has valid API rules for server-side validation
     */
    fun hasApiRules(): Boolean = rules?.api?.exists() == true
}
