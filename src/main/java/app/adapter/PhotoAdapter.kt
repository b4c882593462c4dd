/*
 * Fills a list or grid view with fixed 100dp square cells, one per photo in the list it shares
 * with ArrayAdapter. updatePhotos must run first: it supplies the layout ids, placeholder,
 * add-photo listener and photo type, then replaces the list contents. A photo whose id is
 * "noPhotos" is drawn as an add-photo prompt that calls onAddPhotoRequested when tapped. Any other
 * photo has its large image loaded by Picasso into the view that matches the photo type.
 */
package app.adapter

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import app.photos.manage.ManageActionListener
import tracing.ClickTracer
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.squareup.picasso.Picasso

/**
 * photos is the same list the base ArrayAdapter holds, so changing it in place changes what the
 * adapter shows.
 */
class PhotoAdapter(
    private val context: Activity,
    val photos: MutableList<Photo> = ArrayList()
) : ArrayAdapter<Photo>(context, android.R.layout.simple_list_item_1, photos) {
    /**
     * These ids stay 0 until updatePhotos sets them.
     */
    private var noPhotosLayoutId = 0
    private var photoLayoutId = 0
    private var placeholderResId = 0
    var photoType: String? = null
        private set
    private var managePhotosInterface: ManageActionListener? = null

    private fun handleNoPhotosClick(adapter: PhotoAdapter, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onNoPhotosClick(adapter, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onNoPhotosClick(adapter: PhotoAdapter, view: View) {
        if (adapter.managePhotosInterface != null) {
            adapter.managePhotosInterface!!.onAddPhotoRequested()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val photo = photos[position]
        val inflater = context.layoutInflater

        val layoutView: View
        // A marker entry rather than a real photo.
        if (photo.id == "noPhotos") {
            // convertView is not used; a new view is inflated on every call.
            layoutView = inflater.inflate(noPhotosLayoutId, null)
            layoutView.setOnClickListener { view -> handleNoPhotosClick(this@PhotoAdapter, view) }
        } else {
            layoutView = inflater.inflate(photoLayoutId, null)
            val holder = PhotoViewHolder(layoutView, photoType)
            layoutView.tag = holder

            val photoUrl = photo.urls?.large
            // The image is loaded only when the photo type matched an image view; a null URL
            // leaves just the placeholder.
            holder.imageView?.let { imageView ->
                Picasso.get()
                    .load(photoUrl)
                    .placeholder(placeholderResId)
                    .into(imageView)
            }
        }

        // Converts 100dp to pixels for the current screen density, e.g. 200px at density 2.0;
        // width and height are equal, so each cell is square.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 100f, context.resources.displayMetrics
        ).toInt()
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 100f, context.resources.displayMetrics
        ).toInt()
        layoutView.layoutParams = AbsListView.LayoutParams(width, height)
        return layoutView
    }

    fun updatePhotos(
        photos: List<Photo>,
        noPhotosLayoutId: Int,
        photoLayoutId: Int,
        placeholderResId: Int,
        managePhotosInterface: ManageActionListener,
        photoType: String?,
    ) {
        this.noPhotosLayoutId = noPhotosLayoutId
        this.photoLayoutId = photoLayoutId
        this.placeholderResId = placeholderResId
        this.managePhotosInterface = managePhotosInterface
        this.photoType = photoType

        // Clears and refills the shared list instead of replacing it, so the base adapter sees the
        // new photos.
        this.photos.clear()
        this.photos.addAll(photos)
        notifyDataSetChanged()
    }

    /**
     * Picks the image view from the photo type: "PRIVATE", "PUBLIC" and "HIDDEN" each map to their
     * own view id, and any other value or null gives no image view.
     */
    private class PhotoViewHolder(layoutView: View, photoType: String?) {
        val imageView: ImageView?

        init {
            imageView = when (photoType) {
                "PRIVATE" -> layoutView.findViewById(R.id.img_private_photo)
                "PUBLIC" -> layoutView.findViewById(R.id.img_public_photo)
                "HIDDEN" -> layoutView.findViewById(R.id.img_hidden_photo)
                else -> null
            }
        }
    }
}
