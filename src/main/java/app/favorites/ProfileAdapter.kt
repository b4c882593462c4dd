/*
 * Shows a list of Profile rows in a RecyclerView and passes row taps to a ProfileClickListener.
 * updateProfiles replaces the backing list and redraws every row. onBindViewHolder then hands each
 * Profile to ProfileViewHolder.bind, which fills the badge, meta buttons, caption and photo views
 * and wires their click handlers. Saved state lives in the adapter's selectedPnums set, which all
 * holders share: bind reads it to pick the save button look, and onSaveToggle flips membership and
 * tells the listener. The discreet persona line also needs setElreToListener to have been called
 * first.
 */
package app.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileItemBinding
import app.formatting.CountFormatter
import app.ui.common.loadImage
import app.ui.common.startAnimationWithListeners
import com.norravel.ashleymadison.xgen.R
import app.ui.common.setHtmlText
import app.ui.common.updateVerificationBadge
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * Binds Profile rows. A null currentProfile skips the discreet persona text, since the check needs
 * isElreToEnabled to be true.
 */
open class ProfileAdapter(
    private val clickListener: ProfileClickListener,
    private val currentProfile: Profile?
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    /**
     * Backing list for the rows; only updateProfiles changes it.
     */
    private val profiles = mutableListOf<Profile>()
    /**
     * The pnum values saved through this adapter. Only onSaveToggle adds or removes entries, so
     * the set starts empty, and a reused holder reads the latest state each time it binds.
     */
    private val selectedPnums = mutableSetOf<String>()
    /**
     * Must be set through setElreToListener before binding a row that reaches the discreet
     * branch. Otherwise the access throws UninitializedPropertyAccessException.
     */
    private lateinit var elreToListener: CountFormatter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // Inflates against the parent with attachToRoot false, so RecyclerView can attach the row
        // view itself.
        val binding = ProfileItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(this.profiles[position])
    }

    override fun getItemCount(): Int {
        return this.profiles.size
    }

    internal fun setElreToListener(listener: CountFormatter) {
        elreToListener = listener
    }

    open fun updateProfiles(newProfiles: List<Profile>) {
        // An empty list returns before the clear, so the rows already shown stay as they are.
        if (newProfiles.isEmpty()) return
        this.profiles.clear()
        this.profiles.addAll(newProfiles)
        // Redraws every row, because no per-item change set is computed.
        notifyDataSetChanged()
    }

    inner class ProfileViewHolder(private val binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(profile: Profile) {
            // Tapping anywhere on the row plays the photo animation and only then opens the
            // profile.
            binding.root.setOnClickListener { view ->
                this.onImageClick(profile, view)
            }

            binding.badgeBinding.apply {
                // The online indicator shows only for profiles that are online.
                imageView2.setVisibility(if (profile.isOnline) View.VISIBLE else View.GONE)

                mainImage2.updateVerificationBadge(profile, currentProfile)
                mainImage2.setOnClickListener { view ->
                    this@ProfileViewHolder.onNameClick(profile, view)
                }

                // Example: a collect message with a closed channel picks the inactive plus icon,
                // while no collect message with an open channel picks the active message icon. The
                // selected state mirrors whether the channel is open.
                val communicationChannelOpen = profile.isCommunicationChannelOpen
                // Drawable ids: collect-message icons first, regular message icons second
                metaBlock.firstButton.setImageResource(
                    if (profile.hasCollectMessage()) {
                        if (communicationChannelOpen) R.drawable.messages_plus_active else R.drawable.messages_plus_inactive
                    } else if (communicationChannelOpen) {
                        R.drawable.message_button_active
                    } else {
                        R.drawable.message_button_inactive
                    }
                )
                metaBlock.firstButton.setSelected(communicationChannelOpen)
                metaBlock.firstButton.setOnClickListener { view ->
                    this@ProfileViewHolder.onProfileInfoClick(profile, view)
                }

                // A pnum in the set means the profile is already saved, so the button gets the
                // filled background with selected false. A pnum not in the set gets the outlined
                // background with selected true.
                val isInLikedYouSet = selectedPnums.contains(profile.pnum)
                val shouldEnableSaveButton = !isInLikedYouSet
                // Drawable ids for the outlined and filled save backgrounds
                metaBlock.secondButton.setBackgroundResource(
                    if (shouldEnableSaveButton) {
                        R.drawable.common_favorite_off_background
                    } else {
                        R.drawable.common_favorite_on_background
                    }
                )
                metaBlock.secondButton.setSelected(shouldEnableSaveButton)
                // The holder is passed along so that onSaveToggle can report the row's current
                // adapter position at click time.
                metaBlock.secondButton.setOnClickListener { view ->
                    this@ProfileViewHolder.onSaveToggle(
                        profile,
                        this@ProfileViewHolder,
                        metaBlock.secondButton,
                        shouldEnableSaveButton,
                        view
                    )
                }
                amountText.setText(profile.age)
                titleText.setText(profile.nickname)
                titleText2.setText(profile.city + ", " + profile.state)
                // Hidden first because holders are reused; the group becomes visible only when the
                // formatter returns non-empty text.
                group.setVisibility(View.GONE)
                // Requires the signed-in profile to have the feature on and the row's profile to
                // carry a persona. The formatter is reached only on this path.
                if (currentProfile?.isElreToEnabled == true && profile.hasDiscreetPersona()) {
                    val formattedText = elreToListener.format(profile.discreetPersona)
                    if (!formattedText.isNullOrEmpty()) {
                        group.setVisibility(View.VISIBLE)
                        infoText.setText(formattedText)
                    }
                }
            }

            // Reset for reuse. The quoted caption shows only when there is no featured photo URL
            // and the caption text is non-empty.
            binding.nameText.setVisibility(View.GONE)
            if (profile.featuredPhotoUrl.isNullOrBlank() && profile.captionText.length > 0) {
                // The caption is wrapped in HTML quote entities, so setHtmlText renders it inside
                // quotation marks.
                binding.nameText.setHtmlText("&quot;" + profile.caption + "&quot;")
                binding.nameText.setVisibility(View.VISIBLE)
            }
            binding.avatarImage.setVisibility(
                if (profile.hasPrivateShowcase()) View.VISIBLE else View.GONE
            )
            binding.badgeView.setBadge(profile.getBadge())
            binding.overlayView.setVisibility(
                if (profile.isPriorityMan) View.VISIBLE else View.GONE
            )
            binding.statusImage.setVisibility(
                if (profile.isPrimeUser) View.VISIBLE else View.GONE
            )
            binding.photoView.loadImage(
                url = profile.featuredPhotoUrl,
                placeholder = profile.placeholderAvatarPrimeIncludedResId
            )
            binding.photoView.setContentDescription(profile.avatarContentDescription)
        }

        private fun onImageClick(profile: Profile, view: View) {
            // Runs the animation resource on the image, then opens the profile
            binding.photoView.startAnimationWithListeners(R.anim.profile_photo_click) { showProfileDetail(profile) }
        }

        private fun showProfileDetail(profile: Profile) {
            // Reached only after the click animation finishes, through onImageClick.
            clickListener.openProfile(profile)
        }

        private fun onNameClick(profile: Profile, view: View) {
            // A null nickname is sent as an empty string, so the listener always gets a non-null
            // name.
            clickListener.onNameClick(
                profile.isGovIdVerified,
                profile.nickname ?: "",
                profile.gender
            )
        }

        private fun onProfileInfoClick(profile: Profile, view: View) {
            clickListener.openConversation(profile)
        }

        private fun onSaveToggle(
            profile: Profile,
            viewHolder: ProfileViewHolder,
            saveButton: ImageButton,
            itemSelected: Boolean,
            view: View
        ) {
            // Membership decides the direction. If the pnum is present, it is removed and
            // removeFavorite is reported; if absent, it is added and addFavorite is reported. Both
            // calls pass the holder's current bindingAdapterPosition.
            if (selectedPnums.contains(profile.pnum)) {
                selectedPnums.remove(profile.pnum)
                clickListener.removeFavorite(
                    viewHolder.bindingAdapterPosition,
                    profile
                )
            } else {
                selectedPnums.add(profile.pnum)
                clickListener.addFavorite(
                    viewHolder.bindingAdapterPosition,
                    profile
                )
            }
            // Selected ends up true when the profile is no longer saved, matching the convention
            // bind uses.
            saveButton.setSelected(!selectedPnums.contains(profile.pnum))
        }
    }
}
