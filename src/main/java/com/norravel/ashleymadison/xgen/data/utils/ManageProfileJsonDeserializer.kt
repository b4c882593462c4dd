/*
 * Builds a ManageProfileModel from one JSON object field by field, and no missing or mistyped
 * field can abort the parse. Each read sits in its own try and falls back to an empty string, -1
 * or an empty list. The value field is read as a string list only when name is languages_spoken,
 * and as a plain string otherwise. Validators and options are converted by a fresh Gson into typed
 * lists.
 */
package com.norravel.ashleymadison.xgen.data.utils

import android.text.TextUtils
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ManageProfileJsonDeserializer : JsonDeserializer<ManageProfileModel> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ManageProfileModel {
        val profileManageData = ManageProfileModel()
        val jsonObject = json.asJsonObject
        try {
            // A missing key makes jsonObject[...] return null, so .asString throws and the catch
            // supplies the default. The same holds for each field below.
            profileManageData.name = jsonObject["name"].asString
        } catch (e: Exception) {
            profileManageData.name = ""
        }
        try {
            profileManageData.type = jsonObject["type"].asString
        } catch (e: Exception) {
            profileManageData.type = ""
        }
        try {
            profileManageData.label = jsonObject["label"].asString
        } catch (e: Exception) {
            profileManageData.label = ""
        }
        try {
            profileManageData.isVerified = jsonObject["isverified"].asInt
        } catch (e: Exception) {
            // -1 is the fallback when isverified is absent or not an integer.
            profileManageData.isVerified = -1
        }

        val profileName = profileManageData.name
        // An empty name from the fallback above skips the list branch, so value is read as a
        // string.
        if (!TextUtils.isEmpty(profileName) &&
            isLanguagesSpoken(profileName)
        ) {
            try {
                val languagesArray = jsonObject["value"].asJsonArray
                val values = ArrayList<String>()
                for (i in 0 until languagesArray.size()) {
                    val item = languagesArray[i].toString()
                    // toString gives the element's JSON text, so quotes are stripped: ["en","fr"]
                    // becomes en and fr. Any quote inside a value is removed as well.
                    values.add(item.replace("\"", ""))
                }
                profileManageData.values = values
            } catch (e: Exception) {
                // A missing or non-array value leaves values empty and value blank.
                profileManageData.values = ArrayList<String>()
                profileManageData.value = ""
            }
        } else {
            try {
                profileManageData.value = jsonObject["value"].asString
            } catch (e: Exception) {
                profileManageData.value = ""
            }
        }

        try {
            val subSetsOfElement = jsonObject["validators"].asJsonArray
            val gson = Gson()
            val type = object : TypeToken<List<ManageProfileModel.Validator>>() {}.type
            // A missing or non-array validators entry falls back to an empty list, and so does
            // options below.
            profileManageData.validators = gson.fromJson(subSetsOfElement, type)
        } catch (e: Exception) {
            profileManageData.validators = ArrayList()
        }

        try {
            val subSetsOfElement = jsonObject["options"].asJsonArray
            val gson = Gson()
            val type = object : TypeToken<List<ManageProfileModel.Option>>() {}.type
            profileManageData.options = gson.fromJson(subSetsOfElement, type)
        } catch (e: Exception) {
            profileManageData.options = ArrayList()
        }
        return profileManageData
    }

    private fun isLanguagesSpoken(type: String?): Boolean {
        return type == "languages_spoken"
    }
}
