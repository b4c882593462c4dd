/*
 * Holds optional people-search criteria and turns them into two forms: a flat map of bracketed
 * keys built by toHashMap, and a Parcel round trip through writeToParcel and the CREATOR
 * companion. Null fields are left out of the map. In the parcel, each nullable number or boolean
 * is preceded by an int presence flag. writeToParcel and createFromParcel must handle the fields
 * in exactly the same order, because the parcel carries no field names.
 */
package com.norravel.ashleymadison.xgen.data.model.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Filter criteria for the people search.
 * All fields optional — only non-null fields are included in [toHashMap].
 */
data class SearchFilter(
    var ageRangeFrom: Int? = null,
    var ageRangeTo: Int? = null,
    var bodyType: List<String>? = null,
    var defaultLanguage: List<String>? = null,
    var ethnicity: List<String>? = null,
    var heightRangeFrom: String? = null,
    var heightRangeTo: String? = null,
    var limits: List<String>? = null,
    var loginStatus: String? = null,
    var newMembers: Boolean? = null,
    var photoDisplay: List<String>? = null,
    var proximityLatitude: Double? = null,
    var proximityLongitude: Double? = null,
    var proximityRadius: Int? = null,
    var seeking: List<String>? = null,
    var useCurrentLocation: Boolean? = null,
    var gender: List<String>? = null,
    var elreTo: List<String>? = null,
    var weightRangeFrom: String? = null,
    var weightRangeTo: String? = null,
    var onlyNonMonogamy: Boolean? = null,
    var onlyVerified: Boolean? = null
) : Parcelable {

    /** Flat key/value map with bracketed keys, e.g. `ageRange[from]`. */
    fun toHashMap(): HashMap<String, Any> = hashMapOf<String, Any>().also { map ->
        ageRangeFrom?.let { map["ageRange[from]"] = it }
        ageRangeTo?.let { map["ageRange[to]"] = it }
        // An empty list adds no keys at all, so in the map it looks the same as a null list.
        bodyType?.let { putList(map, "bodyType", it) }
        defaultLanguage?.let { putList(map, "defaultLanguage", it) }
        ethnicity?.let { putList(map, "ethnicity", it) }
        heightRangeFrom?.let { map["heightRange[from]"] = it }
        heightRangeTo?.let { map["heightRange[to]"] = it }
        limits?.let { putList(map, "limits", it) }
        loginStatus?.let { map["loginStatus"] = it }
        newMembers?.let { map["newMembers"] = it }
        photoDisplay?.let { putList(map, "photoDisplay", it) }
        // Latitude, longitude and radius are each optional on their own, so a map can carry only
        // some of the three proximity keys.
        proximityLatitude?.let { map["proximity[latitude]"] = it }
        proximityLongitude?.let { map["proximity[longitude]"] = it }
        proximityRadius?.let { map["proximity[radius]"] = it }
        seeking?.let { putList(map, "seeking", it) }
        useCurrentLocation?.let { map["useCurrentLocation"] = it }
        gender?.let { putList(map, "gender", it) }
        elreTo?.let { putList(map, "elreTo", it) }
        weightRangeFrom?.let { map["weightRange[from]"] = it }
        weightRangeTo?.let { map["weightRange[to]"] = it }
        onlyNonMonogamy?.let { map["onlyNonMonogamy"] = it }
        onlyVerified?.let { map["onlyVerified"] = it }
    }

    /** Puts each element under an indexed key, e.g. `key[0]`, `key[1]`. */
    private fun putList(map: HashMap<String, Any>, key: String, list: List<String>) {
        // Suffixes follow list order, so duplicate values still land under distinct keys.
        list.forEachIndexed { i, v -> map["$key[$i]"] = v }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable int is written as a presence flag followed by the value: an age of 30 becomes
        // 1 then 30, and null becomes a lone 0.
        ageRangeFrom?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        ageRangeTo?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // writeStringList records a null list apart from an empty one, and createStringArrayList
        // gives null back for it, so list fields keep their null on the round trip.
        parcel.writeStringList(bodyType)
        parcel.writeStringList(defaultLanguage)
        parcel.writeStringList(ethnicity)
        parcel.writeString(heightRangeFrom)
        parcel.writeString(heightRangeTo)
        parcel.writeStringList(limits)
        parcel.writeString(loginStatus)
        // A nullable boolean takes up to two ints: true becomes 1, 1; false becomes 1, 0; and null
        // becomes just 0.
        newMembers?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeStringList(photoDisplay)
        proximityLatitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        proximityLongitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        proximityRadius?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeStringList(seeking)
        useCurrentLocation?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeStringList(gender)
        parcel.writeStringList(elreTo)
        parcel.writeString(weightRangeFrom)
        parcel.writeString(weightRangeTo)
        onlyNonMonogamy?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        onlyVerified?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
    }

    /**
     * Android looks up a Parcelable's factory through a static field named CREATOR, which naming
     * the companion CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<SearchFilter> {
        /**
         * Reads fields in the order writeToParcel wrote them, and for flagged fields the first
         * readInt is the presence flag. Reordering one method without the other shifts every later
         * read onto the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): SearchFilter = SearchFilter(
            ageRangeFrom = if (parcel.readInt() != 0) parcel.readInt() else null,
            ageRangeTo = if (parcel.readInt() != 0) parcel.readInt() else null,
            bodyType = parcel.createStringArrayList(),
            defaultLanguage = parcel.createStringArrayList(),
            ethnicity = parcel.createStringArrayList(),
            heightRangeFrom = parcel.readString(),
            heightRangeTo = parcel.readString(),
            limits = parcel.createStringArrayList(),
            loginStatus = parcel.readString(),
            newMembers = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            photoDisplay = parcel.createStringArrayList(),
            proximityLatitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
            proximityLongitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
            proximityRadius = if (parcel.readInt() != 0) parcel.readInt() else null,
            seeking = parcel.createStringArrayList(),
            useCurrentLocation = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            gender = parcel.createStringArrayList(),
            elreTo = parcel.createStringArrayList(),
            weightRangeFrom = parcel.readString(),
            weightRangeTo = parcel.readString(),
            onlyNonMonogamy = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            onlyVerified = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )
        /**
         * Supplies the typed array the framework needs when unparceling arrays of filters, with
         * every slot starting as null.
         */
        override fun newArray(size: Int): Array<SearchFilter?> = arrayOfNulls(size)
    }
}
