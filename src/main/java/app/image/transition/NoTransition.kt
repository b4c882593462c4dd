/*
 * Applies an image result to its target immediately with no animation: execute sends a
 * SuccessResult's drawable to onSuccess and an ErrorResult's to onError. Its stateless Factory
 * backs Transition.Factory.defaultFactory, so every instance compares equal.
 */
package app.image.transition

import app.image.request.ErrorResult
import app.image.request.HttpResponse
import app.image.request.SuccessResult

internal class NoTransition(private val target: Target, private val result: HttpResponse) :
    Transition {

    override fun execute() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    /**
     * [NoTransition.Factory] always returns [NoTransition].
     */
    internal class Factory : Transition.Factory {
        override fun create(target: Target, result: HttpResponse) = NoTransition(target, result)

        override fun equals(other: Any?) = other is Factory
        override fun hashCode() = Factory::class.java.hashCode()
    }
}
