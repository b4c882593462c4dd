/*
 * Holds the photos, the placeholder avatar resource and its description, and a position for the
 * slideshow.
 */
package app.slideshow

import com.norravel.ashleymadison.xgen.data.model.photo.Photo

data class MySlideshowModel(
    val photos: List<Photo>,
    val placeholderAvatarResId: Int,
    val placeholderAvatarContentDescription: String,
    val position: Int
)
