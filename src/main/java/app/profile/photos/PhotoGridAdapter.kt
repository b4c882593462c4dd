/*
 * Shows a profile's photos in a RecyclerView as three row kinds: public photos, rated photos with
 * a contact form, and private-photo rows offering a key request. updateFlags stores the viewer
 * flags, rebuilds and sorts items from the current profile, then refreshes; until it runs, the
 * grid is empty. getItemViewType picks each row kind from a photo's public and rated state.
 * Holders read the adapter's flags and profile when bound and forward taps to the
 * PhotoActionListener.
 */
package app.profile.photos

import app.binding.ProfileBadgeBinding2

import app.ui.common.inflateView
import app.ui.common.loadImage

import app.util2.HtmlTextFormatter

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.Type
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.ui.views.ProfileBadgeView

/**
 * photoLayoutRes inflates the key-request rows and privatePhotoLayoutRes inflates the rated
 * contact-form rows. Each layout must contain the view ids its holder looks up.
 */
class PhotoGridAdapter(
    profile: Profile,
    private val photoLayoutRes: Int,
    private val privatePhotoLayoutRes: Int,
    private val onClickListener: PhotoActionListener,
    val isLargeLayout: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows actually displayed. Only updateFlags fills and sorts this list, so the grid stays empty
     * until that first call.
     */
    private val items: MutableList<Photo> = mutableListOf()
    private var isNewFemale = false
    private var isMyProfileEnabled = false
    private var isKeyRequested = false
    private var isEnableRatedPhoto = false

    /**
     * Assigning a profile only rebinds the existing items. The photo list is not rebuilt until
     * updateFlags runs again.
     */
    var profile: Profile = profile
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Evaluated once from the constructor's profile and shared by every public row, so a later
     * profile assignment does not change it.
     */
    private val contentDescription = if (profile.photos.isNullOrEmpty()) {
        profile.placeholderAvatarContentDescription
    } else {
        "User Photo"
    }

    // Method to update flags and refresh the data
    fun updateFlags(
        isNewFemale: Boolean,
        isKeyRequested: Boolean,
        isMyProfileEnabled: Boolean,
        isEnableRatedPhoto: Boolean,
    ) {
        // The flags are stored before the rebuild because addProfilePhotos reads isNewFemale, and
        // the holders read all four when bound.
        this.isNewFemale = isNewFemale
        this.isKeyRequested = isKeyRequested
        this.isMyProfileEnabled = isMyProfileEnabled
        this.isEnableRatedPhoto = isEnableRatedPhoto

        items.clear()
        if (profile.photos.isNullOrEmpty()) {
            addPlaceholderPhotos()
        } else {
            addProfilePhotos()
        }

        // Sort by type, then by rated state
        items.sortWith(
            RatedTieBreakComparator(TypeComparator())
        )
        notifyDataSetChanged()
    }

    // Comparator to handle sorting logic
    class TypeComparator : Comparator<Photo> {
        override fun compare(p1: Photo, p2: Photo): Int = compareValues(p1.type, p2.type)
    }

    /** Keeps a clean type order but moves rated items to the end within the same type. */
    class RatedTieBreakComparator(private val base: Comparator<Photo>) : Comparator<Photo> {
        /**
         * A nonzero base result wins. Only on a tie does isRated decide, which places rated photos
         * after unrated and null ones of the same type.
         */
        override fun compare(a: Photo, b: Photo): Int =
            base.compare(a, b).takeIf { it != 0 } ?: compareValues(a.isRated, b.isRated)
    }

    /**
     * Used when the profile has no photos. It always adds a PUBLIC placeholder, and adds a PRIVATE
     * one only when no key was granted and the profile has a private showcase.
     */
    private fun addPlaceholderPhotos() {
        items.add(Photo(type = Type.PUBLIC))
        // Show Private Photo only to users with a private showcase.
        if (!profile.hasGrantedMePrivateKey() && profile.hasPrivateShowcase()) {
            items.add(Photo(type = Type.PRIVATE))
        }
    }

    private fun addProfilePhotos() {
        profile.photos?.let { items.addAll(it.filter { photo -> !photo.isHidden }) }

        if (profile.hasGrantedMePrivateKey()) {
            // With a granted key, every rated private photo collapses into one synthetic PRIVATE
            // rated item, added only if removeAll removed something. When isNewFemale is true, the
            // && short-circuits, removeAll never runs, and rated private photos stay as separate
            // rows.
            if (!isNewFemale && items.removeAll { photo ->
                    photo.isPrivate && photo.isRated == true
                }) {
                items.add(Photo(type = Type.PRIVATE, isRated = true))
            }
        } else {
            // Without a key, no real private photo is listed. At most one PRIVATE placeholder
            // stands in for them, and none when there is no private showcase.
            items.removeAll { photo -> photo.isPrivate }

            // Show Private Photo only to users with a private showcase.
            if (profile.hasPrivateShowcase()) {
                items.add(Photo(type = Type.PRIVATE))
            }
        }
    }

    private fun getBackgroundRes() = if (isLargeLayout) {
        R.drawable.blue_button_black_border_background
    } else {
        R.drawable.white_button_background
    }

    private fun getTextColorRes(): Int = if (isLargeLayout) {
        R.color.slideshow_main_blue
    } else {
        R.color.black_80_percent
    }

    inner class PhotoViewHolder(private val binding: ProfileBadgeBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindPhoto(photo: Photo) {
            val adapter = this@PhotoGridAdapter
            binding.statusIcon.loadImage(photo.urls?.large, placeholder = adapter.profile.placeholderAvatarPrimeIncludedResId)
            binding.statusIcon.contentDescription = adapter.contentDescription
            binding.statusIcon.setOnClickListener {
                onPhotoClicked(photo)
            }

            binding.badge.setBadge(adapter.profile.getBadge(true))
            binding.badge.isVisible = !adapter.isLargeLayout
        }

        private fun onPhotoClicked(photo: Photo) = listener.onPhotoClick(photo)
    }

    /**
     * Returns the backing list itself, not a copy, so callers see each rebuild made by
     * updateFlags.
     */
    val photos: List<Photo> get() = items
    val listener: PhotoActionListener get() = onClickListener

    inner class PrivatePhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val photoView: AppCompatImageView = itemView.findViewById(R.id.private_photo_image)
        private val badgeView: ProfileBadgeView = itemView.findViewById(R.id.private_photo_badge)
        private val contactLayout: ViewGroup = itemView.findViewById(R.id.private_photo_contact_layout)
        private val nameInput: TextView = itemView.findViewById(R.id.private_photo_name_input)
        private val contactInput: TextView = itemView.findViewById(R.id.private_photo_contact_input)
        private val submitButton: Button = itemView.findViewById(R.id.private_photo_submit)

        fun bindPhoto(photo: Photo) {
            val adapter = this@PhotoGridAdapter
            photoView.loadImage(photo.urls?.large, placeholder = adapter.profile.placeholderAvatarPrimeIncludedResId)
            photoView.setOnClickListener { onPhotoClicked(photo) }

            badgeView.setBadge(adapter.profile.getBadge(true))
            badgeView.isVisible = !adapter.isLargeLayout

            // The contact form is hidden when isNewFemale is set, leaving only the photo and the
            // badge.
            contactLayout.isVisible = !adapter.isNewFemale
            submitButton.setBackgroundResource(adapter.getBackgroundRes())
            submitButton.setTextColor(ContextCompat.getColor(submitButton.context, adapter.getTextColorRes()))
            submitButton.setOnClickListener { onContactSubmitted() }
        }

        private fun onPhotoClicked(photo: Photo) = listener.onPhotoClick(photo)
        /**
         * Sends the inputs' current text as it is. Empty fields arrive as empty strings, and
         * nothing here validates them.
         */
        private fun onContactSubmitted() {
            listener.onContactSubmitted(
                nameInput.text.toString(),
                contactInput.text.toString()
            )
        }
    }

    /**
     * Row for items that are neither public nor rated true. It offers a private-key request whose
     * label and enabled state follow the adapter flags.
     */
    inner class RequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val photoView: AppCompatImageView = itemView.findViewById(R.id.slideshow_grid_photo_image)
        private val badgeView: ProfileBadgeView = itemView.findViewById(R.id.slideshow_grid_badge)
        private val privateKeyLayout: ViewGroup = itemView.findViewById(R.id.slideshow_grid_private_key_layout)
        private val privateKeyText: TextView = itemView.findViewById(R.id.slideshow_grid_private_key_text)
        private val requestButton: Button = itemView.findViewById(R.id.slideshow_grid_request_button)

        fun bindPhoto(photo: Photo) {
            val adapter = this@PhotoGridAdapter
            // Fetched on every bind, so translations supplied later appear once rows are rebound.
            val translation = listener.getPrivateKeyTranslation()

            // Load image
            photoView.loadImage(photo.urls?.large, placeholder = adapter.profile.placeholderAvatarPrimeIncludedResId)
            photoView.setOnClickListener {
                listener.onPhotoClick(photo)
            }

            // Setup badge
            badgeView.setBadge(adapter.profile.getBadge(true))
            badgeView.isVisible = !adapter.isLargeLayout

            // Setup private key request UI
            privateKeyLayout.isVisible = !adapter.profile.hasGrantedMePrivateKey()

            // Use format for text with profile name
            privateKeyText.text = HtmlTextFormatter.formatOrGetString(
                itemView.context,
                translation?.sendPrivateKeyRequest,
                R.string.request_private_key_chat,
                adapter.profile.nickname
            )

            requestButton.text = if (adapter.isKeyRequested) {
                // Use simple string for "Request Sent" - no formatting needed
                HtmlTextFormatter.formatOrGetString(requestButton.context, translation?.requestSent, R.string.button_request_sent)
            } else {
                HtmlTextFormatter.formatOrGetString(requestButton.context, translation?.requestAccess, R.string.request_access)
            }
            requestButton.setBackgroundResource(adapter.getBackgroundRes())
            requestButton.setTextColor(ContextCompat.getColor(requestButton.context, adapter.getTextColorRes()))

            // Button state management
            requestButton.isEnabled = !(
                adapter.isKeyRequested ||
                    adapter.isEnableRatedPhoto ||
                    adapter.profile.isBlocked
                )

            // Setup click listener
            requestButton.setOnClickListener { onRequestClicked() }
        }

        /**
         * Repeats the blocked and pending checks at click time. isMyProfileEnabled chooses
         * onRequestAccessClick when false and onRequestSentClick when true.
         */
        private fun onRequestClicked() {
            if (profile.isBlocked) return
            if (!isKeyRequested) {
                if (!isMyProfileEnabled) {
                    listener.onRequestAccessClick()
                } else {
                    listener.onRequestSentClick()
                }
            }
        }
    }

    /**
     * Public items always get the public row, even if rated. A non-public item gets the rated row
     * only when isRated is exactly true, so null and false both give the key-request row.
     */
    override fun getItemViewType(position: Int) = when {
        items[position].isPublic -> VIEW_TYPE_PUBLIC
        items[position].isRated == true -> VIEW_TYPE_RATED
        else -> VIEW_TYPE_PRIVATE
    }

    /**
     * VIEW_TYPE_PRIVATE pairs with photoLayoutRes and RequestViewHolder, and VIEW_TYPE_RATED pairs
     * with privatePhotoLayoutRes and PrivatePhotoViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_PUBLIC -> {
                PhotoViewHolder(
                    ProfileBadgeBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_PRIVATE -> RequestViewHolder(parent.inflateView(photoLayoutRes))
            VIEW_TYPE_RATED -> PrivatePhotoViewHolder(parent.inflateView(privatePhotoLayoutRes))
            else -> throw UnsupportedOperationException("Unsupported viewType = $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is RequestViewHolder -> holder.bindPhoto(items[position])
        is PrivatePhotoViewHolder -> holder.bindPhoto(items[position])
        is PhotoViewHolder -> holder.bindPhoto(items[position])
        else -> throw UnsupportedOperationException("Unsupported ViewHolder = $holder")
    }

    override fun getItemCount(): Int = items.size

    companion object {
        private const val VIEW_TYPE_PUBLIC = 0
        private const val VIEW_TYPE_PRIVATE = 1
        private const val VIEW_TYPE_RATED = 3
    }
}
