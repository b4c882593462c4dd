/*
 * Holds a header string and a list of step body entries, both empty by default.
 */
package com.norravel.ashleymadison.xgen.data.model.moreaboutyou

import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody
import java.util.ArrayList

data class MoreAboutYou(
    val header: String = "",
    val body: ArrayList<StepBody> = ArrayList()
)
