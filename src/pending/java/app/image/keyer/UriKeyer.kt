package app.image.keyer

import G5.G_2
import G5.H_2
import T5.h_2
import T5.o_2
import a6.F_2
import gk.T_2

internal class UriKeyer : Keyer<G_2> {

	// The key holds the URI followed by a metadata value read for its path
	override fun key(data: G_2, options: o_2) =
		if (F_2.m(data) && h_2.c(options)) {
			// A null path from H_2.d gives a null key, as do failed checks.
			H_2.d(data)?.let { path ->
				val lastModified = options.g().t(T_2.e.e(path, false)).c()
				data.toString() + "-" + lastModified
			}
		} else {
			null
		}

}
