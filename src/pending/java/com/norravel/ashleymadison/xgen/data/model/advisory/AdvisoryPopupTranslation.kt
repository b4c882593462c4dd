package com.norravel.ashleymadison.xgen.data.model.advisory

import eb.c_2

/**
 * The default is an empty AdvisoryPopupTranslationData, so data is never null and a missing value
 * gives blank title and description.
 */
data class AdvisoryPopupTranslation(@c_2("fraud-new-advisory") val data: AdvisoryPopupTranslationData = AdvisoryPopupTranslationData())
