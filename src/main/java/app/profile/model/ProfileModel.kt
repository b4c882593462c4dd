/*
 * Bundles a profile with hidden and new-female flags, icon drawable ids and its PhotoModel.
 */
package app.profile.model

import androidx.annotation.DrawableRes
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

data class ProfileModel(
  val profile: Profile,
  val isHidden: Boolean,
  val isNewFemale: Boolean,
  @DrawableRes val favRes: Int,
  @DrawableRes val winkRes: Int,
  @DrawableRes val keyRes: Int,
  val photoModel: PhotoModel
)
