/*
 * Turns a recorded gesture into one JSON object with dotted keys and a positions array that has
 * one entry per sample.
 */
package app.gesture

import org.json.JSONArray
import org.json.JSONObject

internal fun GestureUserInteraction.toJson(): JSONObject {
	val positionsJson = positions.map { pos ->
		JSONObject().apply {
			// toInt truncates toward zero, so 12.9 is written as 12.
			put("x", pos.x.toInt())
			put("y", pos.y.toInt())
			put("pointer", pos.pointerId.toString())

			// Zero times, such as each pointer's first sample, are left out.
			if (pos.relativeStartTimeMs > 0) {
				put("start_time", pos.relativeStartTimeMs)
			}

			if (pos.released) {
				put("released", true)
			}
		}
	}
	return JSONObject().apply {
		put("characteristics.has_user_interaction", true)
		put("interaction.name", "gesture")
		put("interaction.pointers", pointers)
		put("interaction.intention", intention.jsonValue)
		// A null score leaves the key out entirely.
		intentionScore?.let { put("interaction.intention_score", it) }
		put("positions", JSONArray(positionsJson))
	}
}
