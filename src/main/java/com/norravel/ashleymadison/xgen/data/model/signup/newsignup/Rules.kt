/*
 * Groups a field's validation settings: required text, pattern and API check, plus optional date,
 * length and field-match patterns that stay null when absent.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class Rules(
    val required: String = "",
    val pattern: Pattern = Pattern(),
    val api: ApiRules = ApiRules(),
    val invalidDate: String? = null,
    val minDate: Pattern? = null,
    val maxDate: Pattern? = null,
    val minLength: Pattern? = null,
    val matchesField: Pattern? = null

)
