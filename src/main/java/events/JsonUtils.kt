package events

import org.json.JSONObject

object JsonUtils {
    /** A deep copy: changes to the copy never reach the original. */
    fun copy(jsonObject: JSONObject): JSONObject = JSONObject(jsonObject.toString())
}
