/*
 * Turns SearchFiltersActivity.onHasPrivatePhotosFlagUpdated into a bound Function1 over nullable
 * Booleans. invoke casts the stored receiver and calls that method.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class PrivatePhotosFlagBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onHasPrivatePhotosFlagUpdated", "onHasPrivatePhotosFlagUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    /**
     * The Boolean arrives boxed, matching the Ljava/lang/Boolean parameter in the signature.
     */
    fun updatePrivatePhotosFlag(b: Boolean?) {
        (this.receiver as SearchFiltersActivity).onHasPrivatePhotosFlagUpdated(b)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Boolean?) {
        updatePrivatePhotosFlag(p1)
    }
}
