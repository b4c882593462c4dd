/*
 * Lets an observer call onHasPrivatePhotosFlagUpdated as a plain function, passing the flag
 * unchanged, with null allowed as well.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

internal class HasPrivatePhotosAdapter(private val receiver: NewSearchFiltersActivity) : Function1<Boolean?, Unit> {
    fun forward(value: Boolean?) {
        receiver.onHasPrivatePhotosFlagUpdated(value)
    }

    override fun invoke(value: Boolean?) {
        forward(value)
    }
}
