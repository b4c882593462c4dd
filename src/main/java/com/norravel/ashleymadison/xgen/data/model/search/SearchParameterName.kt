/*
 * Collects the string keys that name search filters; a bracketed key names one field of a compound
 * filter, such as a range bound or a coordinate.
 */
package com.norravel.ashleymadison.xgen.data.model.search

object SearchParameterName {
    const val NICKNAME = "nickname"
    const val COUNTRY = "country"
    const val DISCREET_MATCH = "elreTo"
    const val DEFAULT_LANGUAGE = "defaultLanguage"
    const val KEYWORDS = "keywords"
    const val LOGIN_STATUS = "loginStatus"
    const val PHOTO_DISPLAY = "photoDisplay"

    const val NEW_MEMBERS = "newMembers"
    const val WEIGHT = "weight"
    const val IS_VERIFIED_ONLY = "isVerifiedUserOnly"

    const val LIMITS = "limits"

    const val PROXIMITY = "proximity"
    /**
     * Each bracketed key repeats the proximity prefix, so the latitude, longitude and radius can
     * each be named as a separate entry.
     */
    const val PROXIMITY_LATITUDE = "proximity[latitude]"
    const val PROXIMITY_LONGITUDE = "proximity[longitude]"
    const val PROXIMITY_RADIUS = "proximity[radius]"

    const val ONLY_NON_MONOGAMY = "nonMonogamy"

    const val USE_CURRENT_LOCATION = "useCurrentLocation"
    const val AGE_RANGE = "ageRange"
    /**
     * The from and to suffixes match the fields of the range value model.
     */
    const val AGE_RANGE_FROM = "ageRange[from]"
    const val AGE_RANGE_TO = "ageRange[to]"

    const val BODY_TYPE = "bodyType"
    const val ETHNICITY = "ethnicity"
    const val SMOKING_HABIT = "smokingHabit"

    const val HEIGHT_RANGE = "heightRange"
    /**
     * Height and weight ranges use the same from and to key pattern as the age range.
     */
    const val HEIGHT_RANGE_FROM = "heightRange[from]"
    const val HEIGHT_RANGE_TO = "heightRange[to]"

    const val WEIGHT_RANGE = "weightRange"
    const val WEIGHT_RANGE_FROM = "weightRange[from]"
    const val WEIGHT_RANGE_TO = "weightRange[to]"

    const val STATE = "state"
    const val GENDER = "gender"
    const val SEEKING = "seeking"
}
