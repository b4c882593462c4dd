/*
 * Shows a list of mail threads under one clickable header row, on top of a paging base adapter.
 * setItems puts a MailThreadHeader at index 0, and each item's class picks its row type: the
 * header gets an AvatarBinding row and every other item gets a RoundedImageBinding2 row. Thread
 * rows show the profile's thumbnail and nickname, and their three buttons report to
 * AdapterListener with the profile at the row's current position. The header's avatar reports
 * onHeaderClicked, and every click runs between ClickTracer.onClickEnter and onClickExit.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarBinding
import app.binding.RoundedImageBinding2
import app.list.LoadingFooterAdapter
import tracing.ClickTracer
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread
import com.norravel.ashleymadison.xgen.data.model.mail.MailThreadHeader
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.squareup.picasso.Picasso

class MailThreadAdapter(private val adapterListener: AdapterListener) : LoadingFooterAdapter<MailThread>() {
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_THREAD = 1
    }

    /**
     * Rebuilt on every read by copying all items except the header and null entries; for items
     * [header, A, B] it yields [A, B].
     */
    private val nonHeaderThreads: List<MailThread>
        get() {
            val threadsWithoutHeader = ArrayList<MailThread>()
            for (thread in getItems()) {
                if (thread is MailThreadHeader || thread == null) {
                    continue
                }
                threadsWithoutHeader.add(thread)
            }
            return threadsWithoutHeader
        }

    /**
     * Counts only real threads, so the header is not part of the data size.
     */
    override fun getDataSize(): Int = nonHeaderThreads.size

    /**
     * Decides by the item's class, not by its position, so the header row is wherever the
     * MailThreadHeader sits in the list.
     */
    override fun getDataItemViewType(position: Int): Int {
        return if (getItem(position) is MailThreadHeader) TYPE_HEADER else TYPE_THREAD
    }

    /**
     * Header rows carry no data to bind; only thread rows are filled in.
     */
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getDataItemViewType(position) == TYPE_THREAD) {
            (holder as ThreadViewHolder).bind(getItem(position))
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val binding = AvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = RoundedImageBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            ThreadViewHolder(binding)
        }
    }

    /**
     * Adds the header to the passed list object itself at index 0 before handing it to the base
     * class, so every thread moves up one position; a null list is passed on with no header.
     */
    override fun setItems(items: List<MailThread>?, hasMoreItems: Boolean) {
        (items as MutableList<MailThread>?)?.add(0, MailThreadHeader())
        super.setItems(items, hasMoreItems)
    }

    interface AdapterListener {
        fun onProfileClicked(profile: Profile)
        fun onViewAction(profile: Profile, position: Int)
        fun onSecondaryAction(profile: Profile, position: Int)
        fun onHeaderClicked()
    }

    /**
     * Row for one thread. Its click listeners are set once, when the row is created, and look up
     * the item only when clicked, so a recycled row reports the thread it currently shows.
     */
    inner class ThreadViewHolder internal constructor(private val binding: RoundedImageBinding2) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.image.setOnClickListener { dispatchProfileClick(this, it) }
            binding.continueButton.setOnClickListener { dispatchViewClick(this, it) }
            binding.cancelButton.setOnClickListener { dispatchMessageClick(this, it) }
        }

        /**
         * The try/finally makes onClickExit run even when the handler throws, so each enter is
         * paired with an exit; the other two dispatchers work the same way.
         */
        private fun dispatchProfileClick(holder: ThreadViewHolder, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                handleProfileClick(holder, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun dispatchViewClick(holder: ThreadViewHolder, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                handleViewClick(holder, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun dispatchMessageClick(holder: ThreadViewHolder, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                handleMessageClick(holder, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun handleProfileClick(holder: ThreadViewHolder, view: View) {
            holder.notifyProfileClicked()
        }

        private fun handleViewClick(holder: ThreadViewHolder, view: View) {
            holder.notifyViewAction()
        }

        private fun handleMessageClick(holder: ThreadViewHolder, view: View) {
            holder.notifyMessageAction()
        }

        private fun notifyViewAction() {
            // The item is read at click time, and no callback is made if getItem returns null.
            val mailThread = getItem(bindingAdapterPosition)
            if (mailThread != null) {
                adapterListener.onViewAction(mailThread.profile, bindingAdapterPosition)
            }
        }

        private fun notifyMessageAction() {
            val mailThread = getItem(bindingAdapterPosition)
            if (mailThread != null) {
                adapterListener.onSecondaryAction(mailThread.profile, bindingAdapterPosition)
            }
        }

        /**
         * Unlike the two actions above, this passes only the profile, not the position.
         */
        private fun notifyProfileClicked() {
            val mailThread = getItem(bindingAdapterPosition)
            if (mailThread != null) {
                adapterListener.onProfileClicked(mailThread.profile)
            }
        }

        /**
         * A null thread or profile leaves the row's views as they were.
         */
        fun bind(mailThread: MailThread?) {
            val profile = mailThread?.profile
            val photo: Photo? = profile?.featuredPhotoForOther
            var photoUrl: String? = null
            // The thumbnail size is used; with no photo or no URLs, photoUrl stays null.
            if (photo?.urls != null) {
                photoUrl = photo.urls.thumb
            }

            if (profile != null) {
                // A null URL makes Picasso show the profile's placeholder avatar without loading
                // anything.
                Picasso.get()
                    .load(photoUrl)
                    .placeholder(profile.placeholderAvatarResId)
                    .into(binding.image)

                // Accessibility label: a fixed text for a real photo, otherwise the placeholder's
                // own description.
                binding.image.contentDescription =
                    if (photoUrl != null) "User Photo" else profile.placeholderAvatarContentDescription

                binding.summary.text = profile.nickname
            }
        }
    }

    /**
     * Header row: it binds no data and only forwards avatar clicks to onHeaderClicked, wrapped by
     * ClickTracer like the thread rows.
     */
    inner class HeaderViewHolder internal constructor(binding: AvatarBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.avatar.setOnClickListener { handleHeaderClick(this, it) }
        }

        private fun handleHeaderClick(holder: HeaderViewHolder, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                holder.onHeaderClick(holder, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onHeaderClick(holder: HeaderViewHolder, view: View) {
            holder.dispatchHeaderClick()
        }

        private fun dispatchHeaderClick() {
            adapterListener.onHeaderClicked()
        }
    }
}
