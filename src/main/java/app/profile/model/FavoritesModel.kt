/*
 * Pairs a nullable nickname with a string resource and a drawable.
 */
package app.profile.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FavoritesModel(
  val nickname: String?,
  @StringRes val text: Int,
  @DrawableRes val image: Int
)
