/*
 * Picks the concrete SearchParameter subclass for one JSON object from its name field. The
 * unchanged JSON then goes back to Gson's context to be deserialized as that class. Names are
 * grouped by value shape: ranges, booleans, weight, multi-value lists, single values and
 * proximity. Any other name, or a missing one, becomes an ArbitrarySearchParameter.
 */
package com.norravel.ashleymadison.xgen.data.utils

import com.norravel.ashleymadison.xgen.data.model.search.ArbitrarySearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.BooleanValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.MultipleValuesSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.ProximitySearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.RangeValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SingleValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.WeightSearchParameter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SearchParameterDeserializer : JsonDeserializer<SearchParameter> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SearchParameter {
        val jsonObject = json.asJsonObject
        // The safe call turns a missing name into null, which falls to the else branch instead of
        // throwing.
        val type: String? = jsonObject["name"]?.asString
        return when (type) {

            "ageRange",
            "heightRange",
            "weightRange" -> {
                context.deserialize(json, RangeValueSearchParameter::class.java)
            }

            "nonMonogamy",
            "newMembers",
            "isVerifiedUserOnly" -> {
                context.deserialize(json, BooleanValueSearchParameter::class.java)
            }

            "weight" -> {
                context.deserialize(json, WeightSearchParameter::class.java)
            }

            "elreTo" ,
            "defaultLanguage",
            "limits",
            "ethnicity",
            "bodyType",
            "smokingHabit",
            "photoDisplay",
            "gender",
            "seeking",
            -> {
                // The trailing comma after "seeking" is legal in a Kotlin when-condition list and
                // adds no extra name.
                context.deserialize(json, MultipleValuesSearchParameter::class.java)
            }

            "loginStatus",
            "state",
            "country",
            "keywords",
            "nickname" -> {
                context.deserialize(json, SingleValueSearchParameter::class.java)
            }

            "proximity" -> {
                context.deserialize(json, ProximitySearchParameter::class.java)
            }

            else -> {
                // A name not listed above is still deserialized, so an unlisted parameter never
                // fails the parse for lack of a branch.
                context.deserialize(json, ArbitrarySearchParameter::class.java)
            }
        }
    }
}
