package com.norravel.ashleymadison.xgen.data.model.translation

/**
 * Model class to encapsulate a translation for a single label.
 *
 * @param label The translated string for this label
 */
data class LabelTranslation(
    val label: String = ""
)
