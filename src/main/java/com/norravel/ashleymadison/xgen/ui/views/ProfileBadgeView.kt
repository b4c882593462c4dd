/*
 * Shows a profile badge whose background, leading icon, text colour and label are all chosen from
 * one ProfileBadge value. The badge comes from the XML attribute at construction, or is NORMAL
 * when there are no attributes, and setBadge replaces it later. Both routes end in
 * applyBadgeStyle, which reads the current badge through four when lookups.
 */
package com.norravel.ashleymadison.xgen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.attrs.AttributeIds
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileBadge

class ProfileBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val badgeLabel: TextView
    private var badge: ProfileBadge = ProfileBadge.NORMAL

    init {
        inflate(context, R.layout.profile_badge, this)
        badgeLabel = findViewById(R.id.badge_label)
        attrs?.let { attributeSet ->
            val array = context.obtainStyledAttributes(attributeSet, AttributeIds.profileBadgeViewAttrs)
            // An unset attribute gives -1, which is passed to fromId unchanged.
            val id = array.getInt(0, -1)
            badge = ProfileBadge.fromId(id)
            array.recycle()
        }
        applyBadgeStyle()
    }

    private fun applyBadgeStyle() {
        setBackgroundResource(getBackgroundResource())
        // A resource id of 0 means no drawable, so only TRAVEL and PRIORITY get a start icon.
        badgeLabel.setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawable(), 0, 0, 0)
        badgeLabel.setTextColor(ContextCompat.getColor(context, getTextColorResId()))
        badgeLabel.setText(getTextResId())
    }

    /**
     * These four when expressions have no else, so a new ProfileBadge value will not compile until
     * each one gets a branch.
     */
    @DrawableRes
    private fun getBackgroundResource(): Int = when(badge) {
        ProfileBadge.TRAVEL -> R.drawable.background_profile_badge_travel
        ProfileBadge.PRIORITY -> R.drawable.background_profile_badge_priority
        ProfileBadge.PRIME -> R.drawable.background_profile_badge_prime
        ProfileBadge.NEW -> R.drawable.background_profile_badge_new
        ProfileBadge.FULL -> R.drawable.background_profile_badge_full
        ProfileBadge.NORMAL -> R.drawable.background_profile_badge_normal
    }

    @DrawableRes
    private fun getCompoundDrawable() = when(badge) {
        ProfileBadge.TRAVEL -> R.drawable.ic_profile_badge_travel
        ProfileBadge.PRIORITY -> R.drawable.ic_profile_badge_priority
        ProfileBadge.NORMAL, ProfileBadge.PRIME, ProfileBadge.FULL, ProfileBadge.NEW -> 0
    }

    @ColorRes
    private fun getTextColorResId() = when(badge) {
        ProfileBadge.TRAVEL -> R.color.light_gray_white
        ProfileBadge.PRIORITY -> R.color.light_gray_charcoal
        ProfileBadge.NEW, ProfileBadge.FULL -> R.color.light_gray_white
        // NORMAL and PRIME draw their label in a transparent colour, and getTextResId also gives
        // them R.string.empty.
        ProfileBadge.NORMAL, ProfileBadge.PRIME -> android.R.color.transparent

    }

    @StringRes
    private fun getTextResId(): Int = when(badge) {
        ProfileBadge.TRAVEL -> R.string.badge_travel
        ProfileBadge.PRIORITY -> R.string.badge_priority
        ProfileBadge.NORMAL, ProfileBadge.PRIME, ProfileBadge.FULL -> R.string.empty
        ProfileBadge.NEW -> R.string.badge_new
    }

    fun setBadge(badge: ProfileBadge) {
        // The badge is stored before styling because every lookup reads the field. For PRIORITY
        // this gives the priority background and icon, light_gray_charcoal text and
        // badge_priority.
        this.badge = badge
        applyBadgeStyle()
    }

}
