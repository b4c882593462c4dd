/*
 * Holds a profile with drawable ids for favorite, wink and key icons, a text string resource and
 * an optional title.
 */
package app.profile.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

data class BlockModel(
  val profile: Profile,
  @DrawableRes val favRes: Int,
  @DrawableRes val winkRes: Int,
  @DrawableRes val keyRes: Int,
  @StringRes val text: Int,
  @StringRes val title: Int? = null
)
