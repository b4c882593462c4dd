/*
 * String keys for the search parameters. A bracketed key names one part of a compound parameter,
 * written as the base key followed by a field in brackets.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

object SearchParameterName {
    const val AGE_RANGE = "ageRange"
    /**
     * The from and to suffixes match the field names of RangeValueSearchParameter.Value, and the
     * height range keys below follow the same pattern.
     */
    const val AGE_RANGE_FROM = "ageRange[from]"
    const val AGE_RANGE_TO = "ageRange[to]"
    const val BODY_TYPE = "bodyType"
    const val COUNTRY = "country"
    const val DEFAULT_LANGUAGE = "defaultLanguage"
    const val ETHNICITY = "ethnicity"
    const val HEIGHT_RANGE = "heightRange"
    const val HEIGHT_RANGE_FROM = "heightRange[from]"
    const val HEIGHT_RANGE_TO = "heightRange[to]"
    const val KEYWORDS = "keywords"
    const val LIMITS = "limits"
    const val LOGIN_STATUS = "loginStatus"
    const val NEW_MEMBERS = "newMembers"
    const val NICKNAME = "nickname"
    const val PHOTO_DISPLAY = "photoDisplay"
    const val PROXIMITY = "proximity"
    /**
     * These suffixes match the latitude, longitude and radius fields of
     * ProximitySearchParameter.Value.
     */
    const val PROXIMITY_LATITUDE = "proximity[latitude]"
    const val PROXIMITY_LONGITUDE = "proximity[longitude]"
    const val PROXIMITY_RADIUS = "proximity[radius]"
    const val SEEKING = "seeking"
    const val SMOKING_HABIT = "smokingHabit"
    const val STATE = "state"
    const val USE_CURRENT_LOCATION = "useCurrentLocation"
    const val WEIGHT = "weight"
}
