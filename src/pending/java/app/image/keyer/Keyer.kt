/*
 * Contract that produces an optional string key from data and options.
 */
package app.image.keyer

import T5.o_2

internal interface Keyer<T : Any> {
	fun key(data: T, options: o_2): String?
}
