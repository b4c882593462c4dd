/*
 * Shows each photo as a bare image, loading its large URL with the placeholder avatar resource. It
 * has no click handling. The content description comes from the URL: the supplied placeholder
 * description when there is no URL, and "User Photo" otherwise.
 */
package app.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageOnlyBinding
import app.ui.common.loadImage
import com.norravel.ashleymadison.xgen.data.model.photo.Photo

class PlaceholderPhotoAdapter(
    val photos: List<Photo>,
    private val placeholderAvatarResId: Int,
    private val placeholderAvatarContentDescription: String
) : RecyclerView.Adapter<PlaceholderPhotoAdapter.PlaceholderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val binding = ImageOnlyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PlaceholderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        holder.bind(photos[position])
    }

    override fun getItemCount() = photos.size

    inner class PlaceholderViewHolder(private val binding: ImageOnlyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(photo: Photo) {
            val url = photo.urls?.large
            binding.image.loadImage(
                url = url,
                placeholder = placeholderAvatarResId
            )
            // A null or empty URL leaves only the placeholder avatar on screen. The description
            // then names the avatar instead of a photo.
            binding.image.contentDescription =
                if(url.isNullOrEmpty()) placeholderAvatarContentDescription else  "User Photo"
        }
    }
}
