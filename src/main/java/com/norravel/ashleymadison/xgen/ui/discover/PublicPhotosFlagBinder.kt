/*
 * Forwards a nullable Boolean to SearchFiltersActivity.onHasPublicPhotosFlagUpdated through a
 * function value bound to one receiver.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.FunctionReference

private class PublicPhotosFlagBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onHasPublicPhotosFlagUpdated", "onHasPublicPhotosFlagUpdated(Ljava/lang/Boolean;)V", 0), Function1<Boolean?, Any?> {
    fun updatePublicPhotosFlag(b: Boolean?) {
        (this.receiver as SearchFiltersActivity).onHasPublicPhotosFlagUpdated(b)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: Boolean?) {
        // Delegates, so invoke and updatePublicPhotosFlag behave the same.
        updatePublicPhotosFlag(p1)
    }
}
