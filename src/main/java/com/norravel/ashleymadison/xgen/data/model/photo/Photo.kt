/*
 * Parcelable photo record whose can-be checks combine its type with the approval, featured and
 * rating flags. Each check compares a flag to true or false, so a null flag makes the check fail.
 * The nested deserializer upper-cases the JSON type string before a plain Gson parse.
 */
package com.norravel.ashleymadison.xgen.data.model.photo

import android.os.Parcelable
import com.norravel.ashleymadison.xgen.data.model.Urls
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class Photo(
        val id: String? = null,
        val approved: Boolean? = false,
        val approvedForPublic: Boolean? = false,
        val featured: Boolean? = false,
        @SerializedName("rated") val isRated: Boolean? = false,
        val type: Type? = null,
        val updatedon: Long? = 0L,
        val urls: Urls? = null
) : Parcelable {
    /**
     * A null type matches no constant, so a photo without a type is neither hidden, private nor
     * public.
     */
    private fun isType(type: Type): Boolean {
        return this.type == type
    }

    val isApproved: Boolean?
        get() = approved
    val isHidden: Boolean
        get() = isType(Type.HIDDEN)
    val isPrivate: Boolean
        get() = isType(Type.PRIVATE)
    val isPublic: Boolean
        get() = isType(Type.PUBLIC)
    fun canBePrivate(): Boolean {
        return !isPrivate
    }

    fun canBeHidden(): Boolean {
        return !isHidden && isApproved == true
    }

    fun canBeFeatured(): Boolean {
        // Returns false if any of the three flags is null.
        return featured == false && isApproved == true && isRated == false
    }

    fun canBePublic(): Boolean {
        return !isPublic && isRated == false
    }

    // Upper-cases the "type" field so it matches the Type constants before parsing.
    class Deserializer : JsonDeserializer<Photo> {
        private val gson = Gson()
        override fun deserialize(jsonElement: JsonElement, typeOF: java.lang.reflect.Type,
            context: JsonDeserializationContext): Photo {
            val photoJsonObject = jsonElement.asJsonObject
            // A missing or JSON-null "type" field makes this line throw. Locale.ROOT keeps the
            // upper-casing the same whatever the device language.
            val typeStr = photoJsonObject["type"].asString.uppercase(Locale.ROOT)
            photoJsonObject.addProperty("type", typeStr)
            // This Gson has no adapter registered, so it does not call this deserializer again; it
            // parses the changed object.
            return gson.fromJson(jsonElement, Photo::class.java)
        }
    }
}
