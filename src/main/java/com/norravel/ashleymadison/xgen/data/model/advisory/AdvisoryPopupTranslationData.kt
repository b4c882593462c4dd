/*
 * Holds the advisory popup title and description, and each stays empty when its key is absent.
 */
package com.norravel.ashleymadison.xgen.data.model.advisory

data class AdvisoryPopupTranslationData(val title: String = "", val description: String = "")
