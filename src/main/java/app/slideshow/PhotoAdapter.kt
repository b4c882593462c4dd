/*
 * Binds a list of photos into image cards for a RecyclerView and forwards taps on a card to a
 * listener. For each row, onCreateViewHolder inflates a card and onBindViewHolder hands the photo
 * at that position to the holder's bind. bind loads the photo's large URL with a fixed placeholder
 * and shows the isSelected view only for private photos.
 */
package app.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding
import app.ui.common.loadImage
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import tracing.ClickTracer

class PhotoAdapter(
    private val photos: List<Photo>,
    private val placeholderResId: Int,
    private val listener: OnPhotoClickListener
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ImageCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(photos[position])
    }

    override fun getItemCount() = photos.size

    inner class PhotoViewHolder(private val binding: ImageCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind, so the click listener set here replaces the one from the previous
         * photo held by this recycled view.
         */
        fun bind(photo: Photo) {
            binding.image.loadImage(
                url = photo.urls?.large,
                placeholder = placeholderResId
            )
            binding.image.contentDescription = "User Photo"
            binding.isSelected.isVisible = photo.isPrivate
            binding.root.setOnClickListener { view ->
                ClickTracer.enter(view)
                // The listener reads adapterPosition when the tap happens, not when the row is
                // bound. The finally block runs ClickTracer.exit after enter even if the listener
                // throws.
                try {
                    listener.onPhotoClick(photo, adapterPosition)
                } finally {
                    ClickTracer.exit()
                }
            }
        }
    }

    interface OnPhotoClickListener {
        fun onPhotoClick(photo: Photo, position: Int)
    }
}
