/*
 * Holds mask entries and blur entries in two lists that start empty. The list references cannot be
 * reassigned, but their contents can change. Each blur entry has integer rad and sigma values that
 * default to zero.
 */
package com.norravel.ashleymadison.xgen.data.model.photo

class MasksBlursModel {
    val masks = ArrayList<MasksModel>()
    val blurs = ArrayList<BlursModel>()

    data class MasksModel(
            val id: String? = null,
            val name: String? = null,
            val url: String? = null,
            val gender: String? = null,
            val description: String? = null
    )

    data class BlursModel(
            val id: String? = null,
            val name: String? = null,
            val rad: Int? = 0,
            val sigma: Int? = 0
    )
}
