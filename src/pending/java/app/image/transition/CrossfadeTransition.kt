/*
 * Builds a CrossfadeDrawable from the target's current drawable to the result's drawable and hands
 * it to the target's success or error callback. Its Factory decides per result: non-success
 * results and memory-cache hits go to the default factory, which applies the drawable at once, and
 * only other successful loads get the crossfade.
 */
package app.image.transition

import app.decode.DataSource
import app.image.drawable.CrossfadeDrawable
import app.image.request.ErrorResult
import app.image.request.HttpResponse
import app.image.request.SuccessResult

/** A [Transition] that crossfades between the placeholder drawable and [HttpResponse.drawable]. */
public class CrossfadeTransition(
    private val target: Target,
    private val result: HttpResponse,
    public val durationMillis: Int,
    public val preferExactIntrinsicSize: Boolean,
) : Transition {

    /**
     * Direct construction checks the duration too, since the constructor is public and can be
     * called without the Factory; zero or a negative value throws IllegalArgumentException.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun execute() {
        // fadeStart is false only for a SuccessResult whose placeholder was cached; an ErrorResult
        // or an uncached placeholder gives true.
        val drawable = CrossfadeDrawable(
            start = target.drawable,
            end = result.drawable,
            cacheKey = result.request.cacheKey,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    /** A [Transition.Factory] that crossfades between the placeholder drawable and [HttpResponse.drawable]. */
    public class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: Target, result: HttpResponse): Transition {
            // Only successful results are crossfaded; anything else uses the default factory.

            if (result !is SuccessResult) {
                return Transition.Factory.defaultFactory.create(target, result)
            }

            if (result.dataSource == DataSource.MEMORY_CACHE) {
                // Don't animate if the request is loaded from the memory cache.
                return Transition.Factory.defaultFactory.create(target, result)
            }

            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Factory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        /**
         * With the defaults, 100 and false, this gives 31 * 100 + 1237 = 4337, matching equals,
         * which compares the same two fields.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
