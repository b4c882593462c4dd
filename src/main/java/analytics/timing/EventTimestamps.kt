/*
 * Writes timing fields onto analytics event JSON and checks them. Both writers change the given
 * JSONObject in place and return that same instance. validate reads the fields back and returns
 * the start time or the first failing field.
 */
package analytics.timing

import org.json.JSONObject

object EventTimestamps {

    sealed class ValidationResult2 {
        data class Valid(val recordTimestamp: Long) : ValidationResult2()
        data class Invalid(val errorMessage: String) : ValidationResult2()
    }

    /**
     * Marks an event as just started: duration is reset to 0, and any API-reported flag left from
     * earlier timing is removed.
     */
    fun withStartTime(jsonObject: JSONObject, startTimestamp: Long): JSONObject {
        jsonObject.put("start_time", startTimestamp)
        jsonObject.put("duration", 0)
        jsonObject.remove("characteristics.is_api_reported")

        return jsonObject
    }

    fun withTiming(jsonObject: JSONObject, startTimestamp: Long, duration: Long, isApiReported: Boolean = false
    ): JSONObject {
        jsonObject.put("start_time", startTimestamp)
        jsonObject.put("duration", duration)

        // The dotted name is one flat key, not a nested object; false removes the key rather than
        // storing false.
        if (isApiReported) {
            jsonObject.put("characteristics.is_api_reported", true)
        } else {
            jsonObject.remove("characteristics.is_api_reported")
        }

        return jsonObject
    }

    fun validate(jsonObject: JSONObject): ValidationResult2 {
        val startTime = jsonObject.opt("start_time")
        // opt yields null for a missing key, which fails this check, and so does a Double such as
        // 1.5; an Int 1000 passes and is returned as 1000L.
        val timestampValid = startTime
            .let { it is Long || it is Int }

        if (!timestampValid) {
            return ValidationResult2.Invalid("The given JSON event must have a valid start_time! " +
                    "json: $jsonObject")
        }

        val durationValid = jsonObject.opt("duration")
            .let { it is Long || it is Int }

        if (!durationValid) {
            return ValidationResult2.Invalid("The given JSON event must have a valid duration! " +
                    "json: $jsonObject")
        }

        return ValidationResult2.Valid((startTime as Number).toLong())
    }

}
