/*
 * Wraps the edit-profile texts as its only field, with a default-built EditProfileTranslation.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class EditProfileTranslationResponse(
    val editProfile: EditProfileTranslation = EditProfileTranslation()
)
