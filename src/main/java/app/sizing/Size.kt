/*
 * Holds a width and a height Dimension, with value equality and a 31-based combined hash. ORIGINAL
 * pairs two UNDEFINED sides. Because that marker has a single instance, any Size built from it on
 * both sides equals ORIGINAL.
 */
package app.sizing

class Size(val width: Dimension, val height: Dimension) {

    fun getWidthValue(): Dimension {
        return width
    }

    fun getHeightValue(): Dimension {
        return height
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        @JvmField
        val ORIGINAL = Size(Dimension.Undefined.UNDEFINED, Dimension.Undefined.UNDEFINED)
    }
}
