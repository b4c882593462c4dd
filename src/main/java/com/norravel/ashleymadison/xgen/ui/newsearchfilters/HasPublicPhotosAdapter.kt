/*
 * Lets an observer call onHasPublicPhotosFlagUpdated as a plain function, passing the flag
 * unchanged, with null allowed as well.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class HasPublicPhotosAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Boolean?, Unit> {
    fun forward(value: Boolean?) {
        receiver.onHasPublicPhotosFlagUpdated(value)
    }

    override fun invoke(value: Boolean?) {
        forward(value)
    }
}
