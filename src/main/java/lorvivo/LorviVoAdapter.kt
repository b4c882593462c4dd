/*
 * Shows profile cards in a RecyclerView backed by one in-memory list, which addProfiles appends to
 * and removeProfileByPnum removes single entries from. Each bound card sends taps on its badge and
 * status icon to the LorviVoActions listener given at construction. A badge tap passes the
 * profile's pnum and the badge's y offset in the window; a status-icon tap passes the profile's
 * verification data. Item count and positions come straight from the profiles list.
 */
package lorvivo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarCardBinding
import app.listeners.LorviVoActions
import app.ui.common.loadImage
import app.ui.common.setHtmlText
import app.ui.common.updateVerificationBadge
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * currentProfile is only used as the second argument to updateVerificationBadge for every bound
 * card.
 */
open class LorviVoAdapter(
    private val onClickListener: LorviVoActions,
    private val currentProfile: Profile?
) : RecyclerView.Adapter<LorviVoAdapter.ProfileViewHolder>() {

    private val profiles = ArrayList<Profile>()

    fun addProfiles(profiles: List<Profile>) {
        this.profiles.addAll(profiles)
        // A full refresh is sent even though only rows at the end were added, so every visible
        // card is bound again.
        notifyDataSetChanged()
    }

    inner class ProfileViewHolder(private val binding: AvatarCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(profile: Profile) {
            binding.badge.setOnClickListener {
                val coordinates = IntArray(2)
                // Only index 1 of the window coordinates, the badge's vertical offset, is
                // forwarded as the second argument.
                it.getLocationInWindow(coordinates)
                onClickListener.onProfileMenuClick(profile.pnum, coordinates[1])
            }

            val statusIcon = binding.iconStatus
            statusIcon.updateVerificationBadge(profile, currentProfile)
            statusIcon.setOnClickListener {
                onClickListener.showVerificationDestination(
                    profile.isGovIdVerified,
                    profile.nickname ?: "",
                    profile.gender
                )
            }

            val avatarImage = binding.card
            avatarImage.loadImage(profile.featuredPhotoUrl, placeholder = profile.placeholderAvatarPrimeIncludedResId)
            binding.title.text = profile.nickname

            // Example: age 34, city null, state "ON" gives "34 · , ON"; missing parts keep their
            // separators. The subtitle is cleared only when all three are null.
            if (profile.age != null || profile.city != null || profile.state != null) {
                binding.subtitle.setHtmlText("${profile.age ?: ""} &#183; ${profile.city ?: ""}, ${profile.state ?: ""}")
            } else {
                binding.subtitle.setHtmlText("")
            }

            binding.subTitleIcon.visibility = if (profile.isPrimeUser == true) View.VISIBLE else View.GONE
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProfileViewHolder {
        val binding = AvatarCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profiles[position])
    }

    override fun getItemCount(): Int = profiles.size

    fun removeProfileByPnum(pnum: String) {
        // If no profile matches, find returns null, indexOf(null) gives -1 and nothing changes.
        // The index is read before removal so notifyItemRemoved gets the row's old position.
        val profile = profiles.find { it.pnum == pnum }
        val index = profiles.indexOf(profile)
        if (index == -1) return
        profiles.remove(profile)

        notifyItemRemoved(index)
    }
}
