/*
 * One form step: header text, its field bodies and footer strings, all empty by default.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class Step(
    val header: String = "",
    val body: ArrayList<StepBody> = arrayListOf(),
    val footer: ArrayList<String> = arrayListOf()
)
