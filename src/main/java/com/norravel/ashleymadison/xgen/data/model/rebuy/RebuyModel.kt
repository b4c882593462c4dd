/*
 * Groups rebuy settings; template has no default and must always be passed.
 */
package com.norravel.ashleymadison.xgen.data.model.rebuy

data class RebuyModel(
    val canHaveBonusUpsell: Boolean = true,
    val defaultPackageId: String = "11",
    val template: RebuyTemplate
)
