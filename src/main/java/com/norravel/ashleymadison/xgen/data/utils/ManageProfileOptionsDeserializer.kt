/*
 * Builds a ManageProfileOptions from one JSON object and reads most fields in their own try, so a
 * bad field is skipped rather than fatal. A failed read of type, label, isverified, validators or
 * options leaves whatever the ManageProfileOptions constructor set. The name field is mapped
 * through Name.findByValue and decides how value is read. For four list-type names, the array
 * items go into languageSpokenValue. For any other name, value is read as a string.
 */
package com.norravel.ashleymadison.xgen.data.utils

import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ManageProfileOptionsDeserializer : JsonDeserializer<ManageProfileOptions?> {
    override fun deserialize(
        jsonElement: JsonElement,
        typeOF: Type,
        context: JsonDeserializationContext
    ): ManageProfileOptions {
        val jsonObject = jsonElement.asJsonObject
        val manageProfileOptions = ManageProfileOptions()

        // Parse and set each field using asDataType method
        try {
            manageProfileOptions.type = jsonObject["type"].asString
        } catch (e: Exception) {
        }

        try {
            manageProfileOptions.label = jsonObject["label"].asString
        } catch (e: Exception) {
        }

        try {
            manageProfileOptions.isVerified = jsonObject["isverified"].asInt
        } catch (e: Exception) {
        }
        // This read has no try, so a missing or non-string name throws and ends deserialize.
        val name: String = jsonObject["name"].asString
        manageProfileOptions.name = ManageProfileOptions.Name.findByValue(name)
        if (manageProfileOptions.name == ManageProfileOptions.Name.LANGUAGES_SPOKEN ||
            manageProfileOptions.name == ManageProfileOptions.Name.PERFECT_MATCH ||
            manageProfileOptions.name == ManageProfileOptions.Name.PERSONAL_INTERESTS ||
            manageProfileOptions.name == ManageProfileOptions.Name.INTIMATE_DESIRES
        ) {
            // Parse JSON array to List<String> for languages spoken, perfect match, personal interests and intimate desires
            try {
                val spokenArray = jsonObject["value"].asJsonArray
                for (i in 0 until spokenArray.size()) {
                    // Items are appended to the list the object already holds. If
                    // languageSpokenValue is null, the safe call drops every item.
                    val languagesSpoken = manageProfileOptions.languageSpokenValue
                    languagesSpoken?.add(
                        spokenArray[i].toString().replace("\"", "")
                    )
                }
            } catch (e: Exception) {
                // A failure partway through the array keeps the items already appended and only
                // blanks value.
                manageProfileOptions.value = ""
            }
        } else {
            // Parse and set each field using asDataType method
            try {
                manageProfileOptions.value = jsonObject["value"].asString
            } catch (e: Exception) {
                manageProfileOptions.value = ""
            }
        }
        try {
            val jsonArray = jsonObject["validators"].asJsonArray
            // A plain Gson() has no custom adapters, so any registered on the calling Gson are not
            // applied to these nested types.
            manageProfileOptions.validators = Gson().fromJson(
                jsonArray,
                object : TypeToken<ArrayList<ManageProfileOptions.Validator>>() {}.type
            )
        } catch (e: Exception) {
        }
        try {
            val jsonArray = jsonObject["options"].asJsonArray
            manageProfileOptions.options = Gson().fromJson(
                jsonArray,
                object : TypeToken<ArrayList<ManageProfileOptions.Option>>() {}.type
            )
        } catch (e: Exception) {
        }
        return manageProfileOptions
    }
}
