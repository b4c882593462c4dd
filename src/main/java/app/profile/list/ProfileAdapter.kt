/*
 * Keeps an in-memory list of profiles and feeds it to a RecyclerView, one AvatarCardBinding per
 * row. Callers append pages with addProfiles and drop single rows by pnum with removeProfile. Each
 * bind fills a card from the profile at its position and the adapter-wide selectedProfile, and
 * sends every tap to the one ProfileClickListener.
 */
package app.profile.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarCardBinding
import app.ui.common.startAnimationWithListeners
import com.norravel.ashleymadison.xgen.R
import app.ui.common.loadImage
import app.ui.common.setHtmlText
import app.ui.common.updateVerificationBadge
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * A [RecyclerView.Adapter] for a list of [Profile] instances.
 *
 * Allows clients to bind a profile list to a RecyclerView.
 */
class ProfileAdapter(
    private val clickListener: ProfileClickListener,
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    /**
     * Row positions are indexes into this list, so it must change only through the methods below,
     * which notify the RecyclerView.
     */
    private val profiles: MutableList<Profile> = mutableListOf()

    /**
     * Every row shares this value: each bind passes it to updateVerificationBadge, so a new value
     * affects all visible cards.
     */
    private var selectedProfile: Profile? = null

    /**
     * Appends the specified [profiles] to the existing list of profiles in this adapter.
     */
    fun addProfiles(
        profiles: List<Profile>,
        selectedProfile: Profile?,
    ) {
        this.profiles.addAll(profiles)
        this.selectedProfile = selectedProfile
        // A full refresh rather than a range insert, because the new selectedProfile can alter
        // rows that were already shown.
        notifyDataSetChanged()
    }

    fun removeProfile(pnum: String) {
        // An unknown pnum makes this a no-op, and with duplicate pnums only the first match is
        // removed.
        val profile = profiles.firstOrNull { it.pnum == pnum } ?: return
        // The index is read before removal, since notifyItemRemoved needs the row's old position.
        val profileIndex = profiles.indexOf(profile)
        profiles.remove(profile)
        notifyItemRemoved(profileIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = AvatarCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    override fun getItemCount() = profiles.size

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profile = profiles[position])
    }

    /**
     * The itemview of the adapter. Represents the UI for each [Profile].
     */
    inner class ProfileViewHolder(private val binding: AvatarCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are set again on every bind because holders are recycled, and each lambda must
         * capture the profile now shown.
         */
        fun bind(profile: Profile) = with(binding) {
            root.setOnClickListener { onPhotoClick(profile) }
            badge.setOnClickListener { onLocationClick(profile, it) }
            title.text = profile.nickname
            subtitle.setHtmlText("${profile.age} &#183; ${profile.city}, ${profile.state}")
            card.loadImage(profile.featuredPhotoUrl, placeholder = profile.placeholderAvatarPrimeIncludedResId)
            subTitleIcon.isVisible = profile.isPrimeUser
            iconStatus.updateVerificationBadge(profile, selectedProfile)
            iconStatus.setOnClickListener { onVerifiedClick(profile) }
        }

        private fun onPhotoClick(profile: Profile) = binding.card.startAnimationWithListeners(R.anim.profile_photo_click) {
            clickListener.onProfileClicked(profile = profile)
        }

        private fun onLocationClick(profile: Profile, view: View) {
            val viewLocation = IntArray(2)
            view.getLocationInWindow(viewLocation)
            // Index 1 of getLocationInWindow's output is the y coordinate, so the menu gets the
            // badge's vertical position in the window.
            clickListener.onProfileMenuClick(profile.pnum, viewLocation[1])
        }

        private fun onVerifiedClick(profile: Profile) {
            // A null nickname is sent as an empty string.
            clickListener.showVerificationDestination(
                profile.isGovIdVerified,
                profile.nickname ?: "",
                profile.gender,
            )
        }
    }
}
