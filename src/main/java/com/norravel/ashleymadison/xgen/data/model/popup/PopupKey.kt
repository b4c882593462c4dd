/*
 * Pairs each popup with the string key held in its constructor property.
 */
package com.norravel.ashleymadison.xgen.data.model.popup

enum class PopupKey(val key: String) {
    SELFIE_MODAL("selfie_modal"),
    NEW_DATING_PREFERENCES("new_dating_preferences_popup"),
    SCAM_WARNING("scam_warning")
}
