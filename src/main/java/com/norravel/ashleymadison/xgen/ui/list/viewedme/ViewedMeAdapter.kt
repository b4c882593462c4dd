/*
 * Shows profile cards in a RecyclerView, each with a viewed time, and adds every new batch to an
 * internal list before rebinding all rows. Each bind fills a card from one Profile plus the viewed
 * time looked up by pnum in the map from the last ViewedMeResponse. It wires photo, badge, message
 * and favorite taps to the ViewedMeListener, each wrapped in ClickTracer enter and exit calls.
 * Favorite taps are tracked in a local set so a card can flip its favorite look before the Profile
 * itself changes. The nullable constructor profile is the viewer's own, used for the verification
 * badge and to gate discreet persona text.
 */
package com.norravel.ashleymadison.xgen.ui.list.viewedme

import tracing.ClickTracer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileCardBinding3
import app.formatting.CountFormatter
import app.ui.common.loadImage
import app.ui.common.startAnimationWithListeners
import app.ui.common.setHtmlText
import app.ui.common.updateVerificationBadge
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.PnumsDetails
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeResponse

class ViewedMeAdapter internal constructor(
    private val listener: ViewedMeListener,
    private val elreToListener: CountFormatter,
    private val profile: Profile?
) : RecyclerView.Adapter<ViewedMeAdapter.ProfileViewHolder>() {

    // Profiles whose favorite state was toggled locally since loading
    private val favoriteProfiles = mutableSetOf<Profile>()


    /**
     * Per-profile details keyed by pnum, replaced on each setViewedMeData call; it is null until
     * the first call, so cards bound before then show an empty badge text.
     */
    private var pnumsDetails: Map<String, PnumsDetails>? = null

    inner class ProfileViewHolder(private val binding: ProfileCardBinding3) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so visibilities are set on both branches or reset first; otherwise
         * a row could keep the caption or discreet text of the profile it showed before.
         */
        fun bind(profile: Profile) {
            // The finally block makes sure ClickTracer.onClickExit runs even if the handler
            // throws, so enter and exit calls stay paired.
            binding.root.setOnClickListener {
                ClickTracer.onClickEnter(it)
                try {
                    onPhotoClicked(binding, this@ViewedMeAdapter, profile, it)
                } finally {
                    ClickTracer.onClickExit()
                }
            }
            binding.info.imageView2.visibility = if (profile.isOnline) View.VISIBLE else View.GONE
            val verificationBadge = binding.info.mainImage2
            verificationBadge.updateVerificationBadge(profile, ownProfile = this@ViewedMeAdapter.profile)
            verificationBadge.setOnClickListener {
                ClickTracer.onClickEnter(it)
                try {
                    onProfileClick(this@ViewedMeAdapter, profile, it)
                } finally {
                    ClickTracer.onClickExit()
                }
            }

            binding.info.metaBlock.firstButton.apply {
                val isCommunicationChannelOpen = profile.isCommunicationChannelOpen
                // Picks one of four icons: messages_plus variants when the profile has a collect
                // message, plain message variants otherwise, each in its active form only when the
                // communication channel is open.
                setImageResource(
                    if (profile.hasCollectMessage()) {
                        if (isCommunicationChannelOpen) R.drawable.messages_plus_active else R.drawable.messages_plus_inactive
                    } else {
                        if (isCommunicationChannelOpen) R.drawable.message_button_active else R.drawable.message_button_inactive
                    }
                )
                isSelected = isCommunicationChannelOpen
                setOnClickListener {
                    ClickTracer.onClickEnter(it)
                    try {
                        onMessageClick(this@ViewedMeAdapter, profile, it)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }

            // Membership in favoriteProfiles inverts the stored flag: with favorite false, a tap
            // adds the profile to the set, and the next bind shows favorite on; a second tap
            // removes it, and the card shows off again.
            val isFavorite =
                if (favoriteProfiles.contains(profile)) profile.favorite?.not() ?: true else profile.favorite ?: false
            binding.info.metaBlock.secondButton.apply {
                setBackgroundResource(if (isFavorite) R.drawable.common_favorite_on_background else R.drawable.common_favorite_off_background)
                isSelected = profile.isFavorite
                setOnClickListener {
                    ClickTracer.onClickEnter(it)
                    try {
                        onFavoriteClick(this@ViewedMeAdapter, profile, this@ProfileViewHolder, this, it)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }

            binding.name.visibility = View.GONE
            // The caption is shown only when there is no featured photo and the caption text is
            // non-empty; it is wrapped in HTML quote entities.
            if (profile.featuredPhotoUrl.isNullOrBlank() && profile.captionText.isNotEmpty()) {
                binding.name.setHtmlText("&quot;${profile.caption}&quot;")
                binding.name.visibility = View.VISIBLE
            }


            binding.info.titleText.text = profile.nickname
            binding.info.titleText2.text = "${profile.city}, ${profile.state}"
            binding.info.amountText.text = profile.age

            binding.avatar.visibility = if (profile.hasPrivateShowcase()) View.VISIBLE else View.GONE

            binding.info.badgeText.visibility = View.VISIBLE
            // Looks up the viewed time by pnum; the text is null when no map is loaded or the pnum
            // has no entry.
            binding.info.badgeText.text = pnumsDetails?.get(profile.pnum)?.viewed_time
            binding.info.group.isVisible = false
            // Discreet text needs the viewer's own profile to be present with isElreToEnabled set,
            // the shown profile to have a discreet persona, and the formatter to return non-empty
            // text; otherwise the group stays hidden.
            this@ViewedMeAdapter.profile?.let {
                if (it.isElreToEnabled && profile.hasDiscreetPersona()) {
                    val discreetText = elreToListener.format(profile.discreetPersona)
                    if (!discreetText.isNullOrEmpty()) {
                        binding.info.group.isVisible = true
                        binding.info.infoText.text = discreetText
                    }
                }
            }
            binding.badge.setBadge(profile.getBadge())
            binding.overlay.visibility = if (profile.isPriorityMan) View.VISIBLE else View.GONE
            binding.icon.visibility = if (profile.isPrimeUser) View.VISIBLE else View.GONE

            binding.photo.loadImage(profile.featuredPhotoUrl, placeholder = profile.placeholderAvatarPrimeIncludedResId)
            binding.photo.contentDescription = profile.avatarContentDescription
        }

        /**
         * The listener opens the profile only after the click animation ends, not at the moment of
         * the tap.
         */
        private fun onPhotoClicked(binding: ProfileCardBinding3, viewedMeAdapter: ViewedMeAdapter, profile: Profile, view: View) {
            // Open the profile once the photo animation has finished
            binding.photo.startAnimationWithListeners(R.anim.profile_photo_click) { openPhoto(viewedMeAdapter, profile) }
        }

        private fun openPhoto(viewedMeAdapter: ViewedMeAdapter, profile: Profile) {
            viewedMeAdapter.listener.openProfile(profile)
        }


        private fun onProfileClick(viewedMeAdapter: ViewedMeAdapter, profile: Profile, view: View) {
            // A null nickname is passed to the listener as an empty string.
            viewedMeAdapter.listener.onProfileClicked(profile.isGovIdVerified, profile.nickname ?: "", profile.gender)
        }

        private fun onMessageClick(viewedMeAdapter: ViewedMeAdapter, profile: Profile, view: View) {
            viewedMeAdapter.listener.openConversation(profile)
        }

        /**
         * The listener call picks add or remove from the stored flag, inverted when the profile is
         * already in the set, and then toggles set membership so the next bind shows the new
         * state. Passes adapterPosition so the listener can refer to the row.
         */
        private fun onFavoriteClick(
            viewedMeAdapter: ViewedMeAdapter,
            profile: Profile,
            profileViewHolder: ProfileViewHolder,
            imageButton: ImageButton,
            view: View,
        ) {
            if (favoriteProfiles.contains(profile)) {
                if (profile.favorite != true) {
                    viewedMeAdapter.listener.removeFavorite(profileViewHolder.adapterPosition, profile)
                } else {
                    viewedMeAdapter.listener.addFavorite(profileViewHolder.adapterPosition, profile)
                }
                viewedMeAdapter.favoriteProfiles.remove(profile)
            } else {
                if (profile.favorite == true) {
                    viewedMeAdapter.listener.removeFavorite(profileViewHolder.adapterPosition, profile)
                } else {
                    viewedMeAdapter.listener.addFavorite(profileViewHolder.adapterPosition, profile)
                }
                viewedMeAdapter.favoriteProfiles.add(profile)
            }
            imageButton.isSelected = profile.isFavorite
        }
    }

    private val profiles = ArrayList<Profile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        return ProfileViewHolder(ProfileCardBinding3.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // Positions map one-to-one onto the profiles list, so getItemCount must match its size.
        holder.bind(profiles[position])
    }

    override fun getItemCount(): Int {
        return profiles.size
    }

    /**
     * Replaces the pnum map but appends the profiles to any already held rather than clearing
     * them, then rebinds every row.
     */
    fun setViewedMeData(data: ViewedMeResponse, profiles: List<Profile>) {

        this.pnumsDetails = data.pnumsDetails
        this.profiles.addAll(profiles)
        notifyDataSetChanged()
    }

    /**
     * Keeps the current pnum map, so new profiles show a viewed time only if their pnum is already
     * in it.
     */
    fun appendProfiles(profiles: List<Profile>) {
        this.profiles.addAll(profiles)
        notifyDataSetChanged()
    }
}
