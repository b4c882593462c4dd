/*
 * Returns the same Size on every call without suspending; two resolvers are equal when their sizes
 * are equal.
 */
package app.sizing

class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun resolveSize(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedSizeResolver) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
