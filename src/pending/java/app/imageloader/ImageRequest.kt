/*
 * Compose helpers that turn any model into an HttpRequest remembered across recompositions, and
 * attach a size resolver picked from the ContentScale. Other helpers convert Compose Constraints,
 * Size and ContentScale into the loader's sizing types. toImageListener folds three optional
 * callbacks into a single state listener.
 */
package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import app.imageloader.ImagePainter.ImageState
import app.request.HttpRequest
import app.sizing.Dimension
import app.sizing.ScaleType
import app.sizing.Size2
import app.sizing.SizeResolver
import kotlin.math.roundToInt

/**
 * Min and max width and height are all 0.
 */
val zeroSize: Constraints = Constraints.fixed(0, 0)

private val defaultSizeResolver = SizeResolver(Size2.ORIGINAL)

/**
 * For example, with minHeight 0 and maxHeight 200, a height of 350 is clamped to 200.
 */
fun Constraints.scaledHeight(height: Float): Float {
    return height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())
}

fun Constraints.scaledWidth(width: Float): Float {
    return width.coerceIn(minWidth.toFloat(), maxWidth.toFloat())
}

/**
 * A null description returns the modifier unchanged, so no Image role is added either.
 */
fun Modifier.withContentDescription(contentDescription: String?): Modifier {
    return if (contentDescription != null) {
        semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else {
        this
    }
}

/**
 * 0.5 is the smallest value that roundToInt in toScaledSize turns into 1 rather than 0. For
 * example, 0.4 x 10 is not large enough.
 */
fun Size.isLargeEnough(): Boolean {
    return width >= 0.5 && height >= 0.5
}

internal fun toImageListener(
    onLoading: ((ImageState.Loading) -> Unit)?,
    onSuccess: ((ImageState.Success) -> Unit)?,
    onError: ((ImageState.Error) -> Unit)?,
): ((ImageState) -> Unit)? {
    // Returns null rather than a listener that does nothing. Empty states are always ignored.
    if (onLoading == null && onSuccess == null && onError == null) {
        return null
    } else {
        return { state ->
            when (state) {
                is ImageState.Loading -> onLoading?.invoke(state)
                is ImageState.Success -> onSuccess?.invoke(state)
                is ImageState.Error -> onError?.invoke(state)
                is ImageState.Empty -> {
                }
            }
        }
    }
}

@Composable
@NonRestartableComposable
fun rememberImage(model: Any?): HttpRequest {
    // A ready HttpRequest is returned as is. Any other model is built once for each context and
    // model pair.
    if (model is HttpRequest) return model
    val context = LocalContext.current
    return remember(context, model) {
        HttpRequest.Builder(context).data(model).build()
    }
}

@Composable
@NonRestartableComposable
internal fun rememberImageWithScale(
    model: Any?,
    contentScale: ContentScale,
): HttpRequest {
    return when {
        // A request that already carries its own size resolver is kept untouched.
        model is HttpRequest && model.defined.sizeResolver != null -> model
        else -> {
            val sizeResolver = when (contentScale) {
                // None draws the image unscaled, so it asks for the original size. Other scales
                // use a remembered ConstraintsSizeResolver, so the same instance keys the requests
                // below.
                ContentScale.None -> defaultSizeResolver
                else -> remember(::ConstraintsSizeResolver)
            }
            when (model) {
                is HttpRequest -> remember(model, sizeResolver) {
                    // Rebuilt only when the model or the resolver changes.
                    model.newBuilder().sizeResolver(sizeResolver).build()
                }
                else -> {
                    val context = LocalContext.current
                    remember(context, model, sizeResolver) {
                        HttpRequest.Builder(context).data(model).sizeResolver(sizeResolver).build()
                    }
                }
            }
        }
    }
}

/**
 * For example, 99.5 x 40.2 becomes 100 x 40, because ties round up.
 */
internal fun Size.toScaledSize() = IntSize(width.roundToInt(), height.roundToInt())

internal fun ContentScale.toContentScale(): ScaleType {
    return when (this) {
        // Fit and Inside map to FIT. Crop, FillBounds, None and every other scale map to FILL.
        ContentScale.Fit -> ScaleType.FIT
        ContentScale.Inside -> ScaleType.FIT
        else -> ScaleType.FILL
    }
}

/**
 * isZero is true when maxWidth or maxHeight is 0, and then the result is null. An unbounded side
 * becomes Undefined. For example, maxWidth 300 with unbounded height gives 300 x Undefined.
 */
internal fun Constraints.toCoilSize(): Size2? {
    return when {
        isZero -> null
        else -> Size2(
            width = if (hasBoundedWidth) Dimension(maxWidth) else Dimension.Undefined,
            height = if (hasBoundedHeight) Dimension(maxHeight) else Dimension.Undefined,
        )
    }
}
