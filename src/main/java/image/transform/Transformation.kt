package image.transform

import android.graphics.Bitmap
import app.sizing.Size

/**
 * Interface for transforming a [Bitmap]. [cacheKey] identifies the transformation.
 */
interface Transformation {
    /**
     * The implementations here build this from the class name plus any parameters.
     */
    val cacheKey: String

    /** Applies this transformation to [input]. */
    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
