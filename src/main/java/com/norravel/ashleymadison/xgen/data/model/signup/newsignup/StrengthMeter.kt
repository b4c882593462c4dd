/*
 * Groups a maximum score with labelled lists of strength levels and scoring rules, all defaulting
 * to zero or empty.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import java.util.ArrayList

data class StrengthMeter(
    val maxScore: Int = 0,
    val strengthLabel: String = "",
    val strength: ArrayList<Strength> = arrayListOf(),
    val rulesLabel: String = "",
    val rules: ArrayList<StrengthRule> = arrayListOf()
)
