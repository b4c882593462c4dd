/*
 * Shows a profile's private photo showcase, either as private photo cards that may be blurred or
 * as a single locked tile for asking access. update stores four access flags, rebuilds and sorts
 * the list from the profile, then refreshes every row. getItemViewType then picks a photo card or
 * the locked tile for each entry. Both holders read the adapter's current profile and flags when
 * they bind, and nothing is shown until update has run.
 */
package app.profile.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding3
import app.binding.IconLabelBinding
import app.profile.photos.PhotoActionListener
import app.ui.effects.BlurTransformation
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.squareup.picasso.Picasso

class ShowcaseAdapter(
    private var profile: Profile,
    private var listener: PhotoActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These flags are set only through update, and they steer the filtering, the blurring, and the
     * locked tile's look and click.
     */
    private var showRatedPhotos: Boolean = false
    private var requestSent: Boolean = false
    private var accessGranted: Boolean = false
    private var hidden: Boolean = false

    val photos = mutableListOf<Photo>()

    fun update(showRatedPhotos: Boolean, requestSent: Boolean, accessGranted: Boolean, hidden: Boolean) {
        this.showRatedPhotos = showRatedPhotos
        this.requestSent = requestSent
        this.accessGranted = accessGranted
        this.hidden = hidden
        photos.clear()
        // With no private showcase the list stays empty. With the key granted, only private photos
        // are kept, and a photo with isRated true or null is kept only when showRatedPhotos is
        // true. Without the key, a single default Photo is added for the locked tile.
        if (profile.hasPrivateShowcase()) {
            if (profile.hasGrantedMePrivateKey()) {
                profile.photos?.run {
                    if (isNotEmpty()) {
                        filter { photo ->
                            photo.isPrivate && (showRatedPhotos || photo.isRated == false)
                        }.run {
                            photos.addAll(this)
                        }
                    }
                }
            } else {
                photos.add(Photo())
            }
        }
        // Sorts by type, then by isRated (see RatedComparator).
        photos.sortWith(RatedComparator(PhotoTypeComparator()))
        notifyDataSetChanged()
    }

    /**
     * Rebinds rows with the new profile but keeps the photo list built by the last update.
     */
    fun setProfile(profile: Profile) {
        this.profile = profile
        notifyDataSetChanged()
    }

    override fun getItemCount() = photos.size

    // A photo without an id is the locked placeholder
    override fun getItemViewType(position: Int) = if (photos[position].id.isNullOrEmpty()) 1 else 0

    /**
     * The holder type follows getItemViewType: view type 0 gives PhotoHolder and 1 gives
     * LockedHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoHolder -> holder.bind(position)
            is LockedHolder -> holder.bind()
            else -> throw UnsupportedOperationException("Unsupported ViewHolder = $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> PhotoHolder(itemBinding = CardItemBinding3.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> LockedHolder(binding = IconLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw UnsupportedOperationException("Unsupported viewType = $viewType")
        }
    }

    inner class PhotoHolder(private val itemBinding: CardItemBinding3) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(position: Int) {
            val photo = photos[position]

            itemBinding.thumbnailImage.setImageResource(
                when {
                    // The full thumbnail icon needs both a granted key and isRated true or null.
                    // An isRated of false, or no key, gives the placeholder icon.
                    profile.hasGrantedMePrivateKey() && photo.isRated != false -> R.drawable.ic_photos_thumbnail
                    else -> R.drawable.ic_photos_thumbnail_placeholder
                }
            )

            itemBinding.root.setOnClickListener {
                listener.onPhotoClick(photo)
            }

            Picasso.get().load(photo.urls?.large).apply {
                // Blur rated photos unless they are shown, and everything without a granted key
                if (!showRatedPhotos && photo.isRated == true || !profile.hasGrantedMePrivateKey()) {
                    // For example, with showRatedPhotos false, isRated true and the key granted,
                    // the photo is blurred. The same photo with showRatedPhotos true is clear.
                    // Since && binds tighter than ||, a missing key blurs every photo.
                    transform(
                        BlurTransformation(
                            itemBinding.root.context,
                            itemBinding.root.resources.getDimensionPixelSize(R.dimen.showcase_blur_radius),
                            10
                        )
                    )
                }
                placeholder(if (profile.isFemale) R.drawable.photo_placeholder_woman else R.drawable.photo_placeholder_man)
            }.into(itemBinding.statusIcon)
            itemBinding.statusIcon.contentDescription = "User Photo"
        }
    }

    inner class LockedHolder(private val binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * For example, with requestSent true the tile counts as disabled even when access is
         * granted. It then gets 0.4 alpha, a gray background and a gray lock.
         */
        private fun isActionDisabled() = requestSent || !accessGranted || hidden || profile.isBlocked
        fun bind() {
            // The label uses the requestSent text while a request is pending and the requestAccess
            // text otherwise, each with a string resource as its default.
            val translation = listener.getPrivateKeyTranslation()
            binding.label.setText(
                when {
                    requestSent -> HtmlTextFormatter.formatOrGetString(
                        context = binding.root.context,
                        formattedText = translation?.requestSent,
                        defaultRes = R.string.request_pending
                    )
                    else -> HtmlTextFormatter.formatOrGetString(
                        context = binding.root.context,
                        formattedText = translation?.requestAccess,
                        defaultRes = R.string.request_access
                    )
                }
            )
            binding.label.alpha = when {
                isActionDisabled() -> 0.4f
                else -> 1f
            }
            itemView.setBackgroundResource(
                when {
                    isActionDisabled() -> R.drawable.bg_padlock_gray_round
                    else -> R.drawable.bg_padlock_round
                }
            )
            binding.icon.setImageResource(
                when {
                    isActionDisabled() -> R.drawable.ic_lock_gray
                    else -> R.drawable.ic_lock_white
                }
            )
            binding.root.setOnClickListener {
                when {
                    // A hidden or blocked profile ignores taps. Without access, a tap calls
                    // onRequestAccessClick. With access but no request sent, it calls
                    // onRequestSentClick. With access and a sent request, nothing happens.
                    hidden || profile.isBlocked -> {}
                    !accessGranted -> listener.onRequestAccessClick()
                    !requestSent -> listener.onRequestSentClick()
                }
            }
        }
    }

    private class PhotoTypeComparator : Comparator<Photo> {
        override fun compare(o1: Photo, o2: Photo) = compareValues(o1.type, o2.type)
    }

    private class RatedComparator(private val comparator: Comparator<Photo>) : Comparator<Photo> {
        /**
         * Falls back to isRated only when the wrapped comparator ties. compareValues puts null
         * first and false before true, so photos of the same type sort isRated null, then false,
         * then true.
         */
        override fun compare(o1: Photo, o2: Photo) = comparator.compare(o1, o2).takeIf {
            it != 0
        } ?: run {
            compareValues(o1.isRated, o2.isRated)
        }
    }

    companion object;
}
