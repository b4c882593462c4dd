package app.ui.common

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.squareup.picasso.Picasso

fun ImageView.loadImage(
    url: String?,
    fade: Boolean = true,
    centerCrop: Boolean = true,
    @DrawableRes placeholder: Int = -1) {
  val creator = Picasso.get().load(url)
  if (fade || centerCrop) {
    creator.fit()
  }
  if (centerCrop) {
    creator.centerCrop()
  }
  // -1 means no placeholder is set.
  if (placeholder != -1) {
    creator.placeholder(placeholder)
  }
  creator.into(this)

}

/**
 * Shows or hides the verification badge of [otherProfile] and sets its icon.
 * @param otherProfile - the profile whose verification status is shown
 * @param ownProfile - not used
 */
fun ImageView.updateVerificationBadge(otherProfile: Profile, ownProfile: Profile?) {
  // A null verification status or badge model hides the badge.
  val badgeModel = otherProfile.verificationStatus?.getVerificationBadgeModel()

  if (badgeModel == null) {
    this.visibility = View.GONE
    return
  }

  visibility = if (badgeModel.shouldShow) View.VISIBLE else View.GONE
  // A null iconRes keeps whatever image was set before.
  badgeModel.iconRes?.let {
    setImageResource(it)
  }
}
