/*
 * Onboarding payload made of a header and a list of StepBody entries, both empty by default.
 */
package com.norravel.ashleymadison.xgen.data.model.moreaboutyou

import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody

data class OnboardingResponse(
    val header: String = "",
    val body: ArrayList<StepBody> = arrayListOf(),
)
