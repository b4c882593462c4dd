/*
 * Search parameter for a location radius: the nested Value holds the radius and coordinates, and
 * DistanceUnit holds the unit and its name.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

data class ProximitySearchParameter(
    val label: String = "",
    val value: Value? = null,
    val distance_unit: DistanceUnit? = null
) : SearchParameter() {
    data class Value(val radius: Int = 0, val latitude: Double = 0.0, val longitude: Double = 0.0)

    data class DistanceUnit(val unit: String = "", val unitName: String = "")
}
