package app.image.transition

import app.image.request.HttpResponse

/**
 * A functional interface that is used to start image transitions.
 */
fun interface Transition {

    /** Start the image transition. */
    fun execute()

    /** Creates new [Transition] instances. */
    fun interface Factory {

        /**
         * Create a new [Transition].
         *
         * @param target The [Target] containing the currently displayed [Drawable].
         * @param result The *new* result to be set into [target].
         */
        fun create(target: Target, result: HttpResponse): Transition

        // Shared fallback used whenever no animation applies; every NoTransition.Factory compares
        // equal, so this default equals any fresh instance.
        companion object {
            @JvmField
            val defaultFactory: Factory = NoTransition.Factory()
        }
    }
}
