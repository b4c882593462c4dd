package app.image.keyer

import G5.G_2
import T5.o_2

internal class ResourceKeyer : Keyer<G_2> {

	// Resource URIs are keyed together with a value derived from the current configuration
	override fun key(data: G_2, options: o_2) =
		if (data.c() == "android.resource") {
			data.toString() + ":" + a6.G_2.d(options.c().resources.configuration)
		} else {
			// Every other value of data.c() gets a null key here.
			null
		}

}
