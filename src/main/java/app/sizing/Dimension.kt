/*
 * Models one side of a size as either a positive pixel count or the single Undefined marker.
 */
package app.sizing

sealed class Dimension {

    class Pixels(val px: Int) : Dimension() {

        init {
            // Zero or negative counts throw IllegalArgumentException at construction.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pixels) return false

            if (px != other.px) return false

            return true
        }

        override fun hashCode(): Int {
            // The pixel count itself is the hash, consistent with equals comparing px.
            return px
        }

        override fun toString(): String {
            return px.toString()
        }
    }

    /**
     * The private constructor leaves UNDEFINED as the only instance, so the inherited identity
     * equality is enough.
     */
    class Undefined private constructor() : Dimension() {

        override fun toString() = "Dimension.Undefined"

        companion object {
            val UNDEFINED = Undefined()
        }
    }
}
