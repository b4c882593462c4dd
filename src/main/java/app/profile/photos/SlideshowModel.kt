package app.profile.photos

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

// Model class to hold photo display state
data class SlideshowModel(
    val profile: Profile,
    val isEnableRatedPhoto: Boolean,
    val isMyProfileEnabled: Boolean,
    val isNewFemale: Boolean,
    val isKeyRequested: Boolean,
)
