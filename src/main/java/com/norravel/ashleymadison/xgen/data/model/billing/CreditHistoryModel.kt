/*
 * Gson-mapped, serializable credit history list. Each entry holds a type, a credit amount as text,
 * a timestamp and the nickname of the profile it was sent to.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, a missing list key still leaves an empty mutable list.
 */
data class CreditHistoryModel(
        @SerializedName("credit_history") val historyList: MutableList<History> = mutableListOf()
) : Serializable {
        data class History(
                val type: String? = null,
                val credits: String? = null,
                val timestamp: Long = 0,
                @SerializedName("profile_to") val profileTo: Profile? = null
        ) : Serializable
        data class Profile(
                val nickname: String = ""
        ) : Serializable
}
