package app.sizing

/** This pixel count as a [Dimension.Pixels]; it must be > 0. */
val Int.px: Dimension.Pixels get() = Dimension.Pixels(this)
