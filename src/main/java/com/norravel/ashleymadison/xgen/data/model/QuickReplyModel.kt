/*
 * Gson-mapped quick reply whose options list holds QuickReplayOption items. The two helpers
 * project that list into separate lists of ids and names in the same order, so index i in each
 * refers to the same option.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class QuickReplyModel(

    @SerializedName("type") val type: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("options") val options: MutableList<QuickReplayOption> = arrayListOf()
) {
    fun getOptionsId(): List<String?> {
        // This local list shadows the options property, so the loop reads this.options explicitly;
        // null ids are kept so positions stay aligned with getOptionsName.
        val options=ArrayList<String?>()
        for (item in this.options) {
            options.add(item.id)

        }
        return options
    }

    fun getOptionsName(): List<String?> {
        val options=ArrayList<String?>()
        for (item in this.options) {
            options.add(item.name)
        }
        return options
    }

}
