package app.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileItemBinding
import app.formatting.CountFormatter
import app.ui.common.loadImage
import app.ui.common.playAnimation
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

    private val profiles = mutableListOf<Profile>()
    /**
     * Holds the pnums saved from this screen. It starts empty, so every row first shows the
     * enabled save state.
     */
    private val selectedPnums = mutableSetOf<String>()
    /**
     * Must be set through setElreToListener before binding a row that reaches the discreet
     * branch. Otherwise the access throws UninitializedPropertyAccessException.
     */
    private lateinit var elreToListener: CountFormatter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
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

    fun setElreToListener(listener: CountFormatter) {
        elreToListener = listener
    }

    open fun updateProfiles(newProfiles: List<Profile>) {
        // An empty list is ignored, so the previous rows stay shown. The list cannot be emptied
        // through this method.
        if (newProfiles.isEmpty()) return
        this.profiles.clear()
        this.profiles.addAll(newProfiles)
        notifyDataSetChanged()
    }

    inner class ProfileViewHolder(private val binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(profile: Profile) {
            binding.root.setOnClickListener { view ->
                this.onImageClick(profile, view)
            }

            binding.badgeBinding.apply {
                onlineIndicator.setVisibility(if (profile.isOnline) View.VISIBLE else View.GONE)

                updateVerificationBadge(verificationImage, profile, currentProfile)
                verificationImage.setOnClickListener { view ->
                    this@ProfileViewHolder.onNameClick(profile, view)
                }

                val communicationChannelOpen = profile.isCommunicationChannelOpen
                // Drawable ids: collect-message icons first, regular message icons second
                actions.messageButton.setImageResource(
                    if (profile.hasCollectMessage()) {
                        if (communicationChannelOpen) 2131230920 else 2131230921
                    } else if (communicationChannelOpen) {
                        2131232048
                    } else {
                        2131232047
                    }
                )
                actions.messageButton.setSelected(communicationChannelOpen)
                actions.messageButton.setOnClickListener { view ->
                    this@ProfileViewHolder.onProfileInfoClick(profile, view)
                }

                // Save state is read from selectedPnums, not from the view, so a recycled holder
                // shows the state of the profile it is bound to.
                val isInLikedYouSet = selectedPnums.contains(profile.pnum)
                val shouldEnableSaveButton = !isInLikedYouSet
                // Drawable ids for the outlined and filled save backgrounds
                actions.saveButton.setBackgroundResource(
                    if (shouldEnableSaveButton) {
                        2131232039
                    } else {
                        2131232038
                    }
                )
                actions.saveButton.setSelected(shouldEnableSaveButton)
                // shouldEnableSaveButton is captured at bind time. The click toggles
                // selectedPnums, and the background is recomputed only on the next bind.
                actions.saveButton.setOnClickListener { view ->
                    this@ProfileViewHolder.onSaveToggle(
                        profile,
                        this@ProfileViewHolder,
                        actions.saveButton,
                        shouldEnableSaveButton,
                        view
                    )
                }
                ageText.setText(profile.age)
                nicknameText.setText(profile.nickname)
                // For example, "Austin" and "TX" show as "Austin, TX".
                locationText.setText(profile.city + ", " + profile.state)
                if (currentProfile?.isElreToEnabled == true && profile.hasDiscreetPersona()) {
                    val formattedText = elreToListener.format(profile.discreetPersona)
                    if (!formattedText.isNullOrEmpty()) {
                        discreetContainer.setVisibility(View.VISIBLE)
                        discreetText.setText(formattedText)
                    }
                }
            }

            // Hidden first so a recycled holder does not keep a previous row's greeting.
            binding.greeting.setVisibility(View.GONE)
            // The caption shows only without a featured photo. For example, caption Hi renders as
            // "Hi" through the quote entities.
            if (profile.featuredPhotoUrl.isNullOrBlank() && profile.captionText.length > 0) {
                setHtmlText(binding.greeting, "&quot;" + profile.caption + "&quot;")
                binding.greeting.setVisibility(View.VISIBLE)
            }
            binding.collection.setVisibility(
                if (profile.hasPrivateShowcase()) View.VISIBLE else View.GONE
            )
            binding.badgeView.setBadge(profile.getBadge())
            binding.profilePhotoPriorityFrame.setVisibility(
                if (profile.isPriorityMan) View.VISIBLE else View.GONE
            )
            binding.profilePhotoPrimeFrame.setVisibility(
                if (profile.isPrimeUser) View.VISIBLE else View.GONE
            )
            binding.image.loadImage(
                url = profile.featuredPhotoUrl,
                defaultResourceId = profile.placeholderAvatarPrimeIncludedResId
            )
            binding.image.setContentDescription(profile.avatarContentDescription)
        }

        private fun onImageClick(profile: Profile, view: View) {
            // Runs the animation resource on the image, then opens the profile
            binding.image.playAnimation(2130772068) { showProfileDetail(profile) }
        }

        private fun showProfileDetail(profile: Profile) {
            clickListener.onProfileClick(profile)
        }

        private fun onNameClick(profile: Profile, view: View) {
            // A null nickname is passed on as an empty string.
            clickListener.onNameClick(
                profile.isGovIdVerified,
                profile.nickname ?: "",
                profile.gender
            )
        }

        private fun onProfileInfoClick(profile: Profile, view: View) {
            clickListener.onMessageClick(profile)
        }

        private fun onSaveToggle(
            profile: Profile,
            viewHolder: ProfileViewHolder,
            saveButton: ImageButton,
            itemSelected: Boolean,
            view: View
        ) {
            // Toggles membership. A saved pnum is removed and reported as unliked; otherwise it is
            // added and reported as liked.
            if (selectedPnums.contains(profile.pnum)) {
                selectedPnums.remove(profile.pnum)
                clickListener.onProfileUnliked(
                    viewHolder.o(),
                    profile
                )
            } else {
                selectedPnums.add(profile.pnum)
                clickListener.onProfileLiked(
                    viewHolder.o(),
                    profile
                )
            }
            saveButton.setSelected(itemSelected)
        }
    }
}
