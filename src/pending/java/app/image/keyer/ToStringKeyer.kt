/*
 * Keys any input by its toString result, so it never returns null.
 */
package app.image.keyer

import G5.G_2
import T5.o_2

internal class ToStringKeyer : Keyer<G_2> {

	override fun key(data: G_2, options: o_2) = data.toString()

}
