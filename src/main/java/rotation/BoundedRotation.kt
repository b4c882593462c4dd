package rotation

/** A display rotation, grouped by the orientation it gives. */
sealed interface BoundedRotation {
    enum class Portrait : BoundedRotation { ZERO, ONE_EIGHTY }

    enum class Landscape : BoundedRotation { POSITIVE_NINETY, NEGATIVE_NINETY }
}
