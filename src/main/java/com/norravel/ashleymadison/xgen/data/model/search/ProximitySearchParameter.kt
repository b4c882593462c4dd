/*
 * Models a proximity search filter holding a label, an optional center point with radius, and an
 * optional distance unit.
 */
package com.norravel.ashleymadison.xgen.data.model.search

data class ProximitySearchParameter(
    val label: String = "",
    val value: Value? = null,
    val distance_unit: DistanceUnit? = null
) : SearchParameter()
{
    data class DistanceUnit(
        val unit: String = "",
        val unitName: String = ""
    )

    data class Value(
        val radius: Int = 0,
        val latitude: Double = 0.0,
        val longitude: Double = 0.0
    )
}
