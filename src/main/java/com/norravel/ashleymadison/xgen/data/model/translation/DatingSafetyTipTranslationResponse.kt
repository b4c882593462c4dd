/*
 * Wraps the gender-specific safety tips in a datingSafetyTip field, without defaults.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class DatingSafetyTipTranslationResponse(
    val datingSafetyTip: DatingSafetyTipGender
)
