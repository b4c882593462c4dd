/*
 * Lists a profile's public photos as image cards and reports taps to a PhotoActionListener. The
 * photo list is built once, at construction, from the profile. Each holder then reads its entry by
 * position, loads the large image URL and sets the click.
 */
package app.profile.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding
import app.profile.photos.PhotoActionListener
import app.ui.common.loadImage
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

class PublicPhotosAdapter(private val profile: Profile, private val listener: PhotoActionListener) :
    RecyclerView.Adapter<PublicPhotosAdapter.PublicPhotoHolder>() {

    val photos = mutableListOf<Photo>()

    /**
     * Keeps only photos with isPublic set. A null or empty photo list leaves the adapter empty,
     * and later changes to the profile are not picked up.
     */
    init {
        with(photos) {
            clear()
            profile.photos?.run {
                if (isNotEmpty()) {
                    filter { it.isPublic }.run {
                        this@with.addAll(this)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PublicPhotoHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PublicPhotoHolder(
        itemBinding = ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = photos.size

    inner class PublicPhotoHolder(private val itemBinding: ImageCardBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(position: Int) {
            val photo = photos[position]
            // The click hands back the Photo captured at this bind, so a recycled holder reports
            // the photo it was last bound to.
            itemBinding.root.setOnClickListener {
                listener.onPhotoClick(photo)
            }
            // The profile's placeholder avatar is shown while the large image loads.
            itemBinding.image.loadImage(photo.urls?.large, placeholder = profile.placeholderAvatarResId)
            itemBinding.image.contentDescription = "User Photo"
        }
    }
}
