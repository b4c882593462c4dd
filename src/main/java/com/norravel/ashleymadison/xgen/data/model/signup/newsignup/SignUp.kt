/*
 * Holds the sign-up form's steps in order, starting with none.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class SignUp(
    val formSteps: ArrayList<Step> = arrayListOf()
)
