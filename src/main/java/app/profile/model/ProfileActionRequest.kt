package app.profile.model

import com.norravel.ashleymadison.xgen.data.model.photo.Photo

/**
 * What the profile screen's photo viewer opens with: the tapped photo (null for the gallery),
 * whether a key was requested, the member's pnum and whether the member is blocked.
 */
data class ProfileActionRequest(
    val photo: Photo?,
    val keyRequested: Boolean,
    val pn: String,
    val isBlocked: Boolean,
)
