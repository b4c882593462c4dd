/*
 * Holds a signup A/B test assignment read by Gson: test name, amvid, group count and assigned
 * group id, each nullable.
 */
package com.norravel.ashleymadison.xgen.data.model.signup

import com.google.gson.annotations.SerializedName

data class SignupABTesting(
    @SerializedName("testName")
    val testName: String? = null,

    @SerializedName("amvid")
    val amvid: String? = null,

    @SerializedName("groupCount")
    val groupCount: Int? = null,

    @SerializedName("groupId")
    val groupId: Int? = null
)
