/*
 * Feeds a RecyclerView with a discover list made of one header, profile cards, loading
 * placeholders and a trailing footer, all held in a single in-memory list that callers either
 * replace or extend. Callers push data through addItems, replaceItems and replaceItem, and adjust
 * the header's promo flags by copying the header at index 0. Binding picks a view holder from the
 * item's sealed subtype. Each holder sends user taps to the Listener given at construction, which
 * also supplies the boost timer info and the no-matches texts read on every header bind. The promo
 * adapter built by the most recent header bind is kept in a field so that setUpsellTimer can reach
 * it.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import android.app.Activity
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.binding.DialogProgressBinding
import app.binding.ImageTwoTextBinding
import app.binding.ProfileCardBinding
import app.binding.ProgressListBinding2
import app.binding.SimpleLinearLayoutBinding
import app.list.AnchoredTooltip
import app.ui.common.setAttributedBackgroundResource
import app.ui.common.setHtmlText
import app.ui.common.setOnDebouncedClickListener
import app.ui.common.updateVerificationBadge
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.FiftyCreditsPromoInfo
import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.NoMatchesTranslation
import com.norravel.ashleymadison.xgen.utils.view.PeekingLinearLayoutManager
import com.skydoves.balloon.showAlignStart
import com.squareup.picasso.Picasso
import app.formatting.CountFormatter
import app.analytics.AnalyticsManager
import app.pagedots.PageIndicatorDecoration
import app.ui.effects.SpacingItemDecoration
import app.boost.BoostInfo
import app.promo.PromoAdapter
import app.promo.PromoItem

/**
 * Its view type ids come from the companion constants, and the view holders are inner classes so
 * they can read listener, activity, currentProfile and the shared spacing decoration directly.
 */
class DiscoverAdapter internal constructor(
    private val activity: Activity,
    private val listener: Listener,
    private val elreToListener: CountFormatter,
    private val analyticsManager: AnalyticsManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder and getItemViewType must use the same mapping from view type id to
     * holder.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_FOOTER = 1
        private const val TYPE_PROFILE = 2
        private const val TYPE_SHIMMER = 3
    }

    /**
     * upsellTimerInfo and noMatchesTranslation are read again on each header bind and each balloon
     * display, so they should return current values rather than values captured earlier.
     */
    interface Listener {
        fun onMessageClick(profile: Profile, position: Int)
        fun onProfileTapped(profile: Profile, position: Int)
        fun onFavoriteToggled(profile: Profile, position: Int, isFavorite: Boolean)
        fun onViewMoreClicked()
        val upsellTimerInfo: BoostInfo
        val noMatchesTranslation: NoMatchesTranslation
        fun onIdentityClick(govIdVerified: Boolean, nickname: String, gender: String)
        fun onPromoDismissed()
        fun onPromoClosed()
        fun onBoostPromoClick(activity: Activity)
    }

    /**
     * Each header bind replaces this with a new PromoAdapter, so it stays null until a header with
     * at least one promo has been bound.
     */
    private var promoAdapter: PromoAdapter? = null

    /**
     * The header is expected at index 0 by the promo helpers, and the footer is expected last by
     * addItems.
     */
    private val items = mutableListOf<DiscoverListItem>()
    private val spacingDecoration = SpacingItemDecoration(16, 0)

    /**
     * Read only during profile binds and header promo display, so after changing it callers need a
     * rebind for rows already on screen to reflect it.
     */
    var currentProfile: Profile? = null

    /**
     * Only the bonus upsell flag is cleared; the mic and fifty-credits promo flags keep their
     * values.
     */
    fun resetHeaderPromos() {
        clearHeaderPromos()
    }

    /**
     * Dropping the trailing footer first keeps at most one footer at the end. For example,
     * [header, A, footer] plus [B, footer] becomes [header, A, B, footer].
     */
    fun addItems(data: List<DiscoverListItem>) {
        if (items.isNotEmpty() && items.last() is DiscoverListItem.FooterListItem) {
            items.removeAt(items.lastIndex) // Remove the old FooterListItem
        }
        items.addAll(data)
        // A full refresh is used because the footer removal and the append change positions in two
        // places.
        notifyDataSetChanged()
    }

    /**
     * Returns false for every position when the list is empty, because lastIndex is then -1.
     */
    fun isLastPosition(position: Int): Boolean = position == items.lastIndex
    fun isFirstPosition(position: Int): Boolean = position == 0

    /**
     * Does nothing until a header with promos has been bound, since promoAdapter is still null
     * before that.
     */
    fun setUpsellTimer(upsellTimerMin: String, upsellTimerSec: String) {
        promoAdapter?.setUpsellTimer(
            upsellTimerMin = upsellTimerMin,
            upsellTimerSec = upsellTimerSec
        )
    }

    /**
     * Sets the mic flag to false with an empty response, so buildPromoItems leaves out the mic
     * banner on the next bind; nothing happens when index 0 is not a header.
     */
    fun showMicPromo() {
        val header = items.firstOrNull() as? DiscoverListItem.HeaderListItem ?: return
        items[0] = header.copy(micPromo = false to MicBannerResponse())
        notifyItemChanged(0)
    }

    /**
     * Works like showMicPromo: the fifty-credits flag becomes false, so that banner is dropped
     * from the header's promo list.
     */
    fun showFiftyCreditsPromo() {
        val header = items.firstOrNull() as? DiscoverListItem.HeaderListItem ?: return
        items[0] = header.copy(fiftyCreditsPromo = false to FiftyCreditsPromoInfo())
        notifyItemChanged(0)
    }

    /**
     * indexOfFirst returns -1 when no header exists, and the indices check turns that into an
     * early return instead of notifying an invalid position.
     */
    fun notifyHeaderChanged() {
        val headerIndex = items.indexOfFirst { it is DiscoverListItem.HeaderListItem }
            .takeIf { it in items.indices } ?: return

        notifyItemChanged(headerIndex)
    }

    fun replaceItems(data: List<DiscoverListItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * A position outside the list is reported as an analytics event instead of being thrown, and
     * the list stays unchanged.
     */
    fun replaceItem(item: DiscoverListItem, position: Int) {
        try {
            items[position] = item
            notifyItemChanged(position)
        } catch (ex: IndexOutOfBoundsException) {
            analyticsManager.trackEvent("DISCOVER_ADAPTER_INDEX_OOB_ERROR")
        }
    }

    private fun clearHeaderPromos() {
        val header = items.firstOrNull() as? DiscoverListItem.HeaderListItem ?: return
        items[0] = header.copy(showBonusUpsellPromo = false)
        notifyItemChanged(0)
    }


    override fun getItemCount() = items.size

    /**
     * The when has no else branch, so it depends on DiscoverListItem being sealed and must gain a
     * branch whenever a subtype is added.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DiscoverListItem.HeaderListItem -> TYPE_HEADER
            is DiscoverListItem.FooterListItem -> TYPE_FOOTER
            is DiscoverListItem.ProfileListItem -> TYPE_PROFILE
            is DiscoverListItem.ShimmerListItem -> TYPE_SHIMMER
        }
    }

    /**
     * The casts assume the holder was created for the item at the same position, which holds as
     * long as getItemViewType and onCreateViewHolder agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(items[position] as DiscoverListItem.HeaderListItem)
            is FooterViewHolder -> holder.bind(items[position] as DiscoverListItem.FooterListItem)
            is ProfileViewHolder -> holder.bind(items[position] as DiscoverListItem.ProfileListItem)
            is ShimmerViewHolder -> holder.bind(items[position] as DiscoverListItem.ShimmerListItem)
            else -> throw UnsupportedOperationException("Unsupported ViewHolder = $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                ProgressListBinding2.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            TYPE_FOOTER -> FooterViewHolder(
                DialogProgressBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            TYPE_PROFILE -> ProfileViewHolder(
                ProfileCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            TYPE_SHIMMER -> ShimmerViewHolder(
                SimpleLinearLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> throw UnsupportedOperationException("Unsupported viewType = $viewType")
        }
    }



    /**
     * ViewHolder for Header items.
     */
    inner class HeaderViewHolder(private val binding: ProgressListBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Removes existing page indicators by walking from the highest index down, so each removal
         * does not shift indices still to be visited. It then adds a fresh indicator only for two
         * or more promos, and a single banner gets no dots.
         */
        private fun applyPromoDecoration(promoCount: Int, recyclerView: RecyclerView) {
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                if (recyclerView.getItemDecorationAt(i) is PageIndicatorDecoration) {
                    recyclerView.removeItemDecorationAt(i)
                }
            }

            if (promoCount <= 1) return

            val indicator = PageIndicatorDecoration().apply {
                setColors(
                    selectedColor = activity.getColor(R.color.tangetRed),
                    unselectedColor = activity.getColor(R.color.scarpaGrey)
                )
            }
            recyclerView.addItemDecoration(indicator)

            // PagerSnapHelper needs the view's fling listener slot to be free, so this check keeps
            // repeated header binds from attaching a second snap helper.
            if (recyclerView.onFlingListener == null) {
                PagerSnapHelper().attachToRecyclerView(recyclerView)
            }
        }

        /**
         * The order is fixed as mic banner, then fifty credits, then bonus upsell. For example,
         * mic=true, fifty=false, bonus=true gives [MicBanner, BonusUpsell].
         */
        private fun buildPromoItems(item: DiscoverListItem.HeaderListItem): List<PromoItem> =
            buildList {
                if (item.micPromo.first) {
                    add(PromoItem.MicBanner(item.micPromo.second))
                }
                if (item.fiftyCreditsPromo.first) {
                    add(PromoItem.FiftyCredits(item.fiftyCreditsPromo.second))
                }
                if (item.showBonusUpsellPromo) {
                    add(PromoItem.BonusUpsell)
                }
            }

        private fun onInfoButtonClick(holder: DiscoverAdapter, view: View) {
            holder.listener.onViewMoreClicked()
        }

        /**
         * Both this handler and onInfoClick anchor the balloon on the progress indicator,
         * whichever view was tapped.
         */
        private fun onProgressClick(
            holder: HeaderViewHolder,
            binding: ProgressListBinding2,
            view: View
        ) {
            holder.showBoostBalloon(binding.progressIndicator)
        }

        private fun onInfoClick(holder: HeaderViewHolder, binding: ProgressListBinding2, view: View) {
            holder.showBoostBalloon(binding.progressIndicator)
        }

        /**
         * A new layout and a new Balloon are built on each call, with title and subtitle taken
         * from the listener's current upsellTimerInfo.
         */
        @Suppress("DEPRECATION")
        private fun showBoostBalloon(view: View) {
            val balloonView = ImageTwoTextBinding.inflate(LayoutInflater.from(view.context))

            val upsellTimerInfo = listener.upsellTimerInfo

            balloonView.subtitleText.text = upsellTimerInfo.subtitle
            balloonView.titleText.text = upsellTimerInfo.title


            val balloon =
                com.skydoves.balloon.Balloon.Builder(view.context)
                    .setLayout(balloonView)
                    .setHeight(com.skydoves.balloon.BalloonSizeSpec.WRAP)
                    .setPadding(0)
                    .setIsVisibleArrow(false)
                    .setBackgroundColorResource(R.color.darkerGrey)
                    .setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE)
                    .build()

            // The two dimension resources become the x and y offsets of the balloon from the start
            // edge of the anchor.
            view.showAlignStart(
                balloon,
                view.context.resources.getDimensionPixelSize(R.dimen.dp_8),
                view.context.resources.getDimensionPixelSize(R.dimen.dp_9),
            )

        }

        /**
         * Binds the promo carousel, the no-matches block, the close button and the boost progress
         * views. Every view is set on each bind because holders get recycled.
         */
        fun bind(item: DiscoverListItem.HeaderListItem) {
            val hasPromo = item.showBonusUpsellPromo ||
                    item.fiftyCreditsPromo.first ||
                    item.micPromo.first

            if (hasPromo) {
                val promoItems = buildPromoItems(item)
                // Each bind creates a new promo adapter and stores it in the adapter-level field
                // that setUpsellTimer forwards to.
                promoAdapter = PromoAdapter(promoItems, promoListener)
                binding.recyclerView.adapter = promoAdapter

                // With two promos, for example, the peeking layout manager is used together with
                // the page indicator and snap helper that applyPromoDecoration adds.
                binding.recyclerView.layoutManager = if (promoItems.size > 1) {
                    PeekingLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                } else {
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                }

                // The same spacingDecoration instance is removed before it is added again, so
                // rebinding does not stack extra spacing.
                if (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecoration(spacingDecoration)
                }

                binding.recyclerView.addItemDecoration(spacingDecoration)
                binding.recyclerView.setHasFixedSize(true)
                applyPromoDecoration(promoItems.size, binding.recyclerView)
            }

            // Set outside the if, so a header that loses all its promos hides the carousel that an
            // earlier bind filled.
            binding.recyclerView.isVisible = hasPromo

            // The no-matches group appears only when matchesFound is false, with texts from the
            // listener.
            if (!item.matchesFound) {
                binding.group.visibility = View.VISIBLE
                val translation = listener.noMatchesTranslation
                binding.titleText.text = translation.title
                binding.subtitleText.text = translation.suggestion
            } else {
                binding.group.visibility = View.GONE
            }

            binding.closeButton.setOnClickListener { view ->
                onInfoButtonClick(this@DiscoverAdapter, view)
            }

            val upsellTimerInfo = listener.upsellTimerInfo

            // The progress indicator and the back button share one visibility rule, the isVisible
            // flag of upsellTimerInfo.
            binding.progressIndicator.visibility =
                if (upsellTimerInfo.isVisible) View.VISIBLE else View.GONE
            binding.backButton.visibility =
                if (upsellTimerInfo.isVisible) View.VISIBLE else View.GONE
            binding.backButton.setOnClickListener { view ->
                onProgressClick(this@HeaderViewHolder, binding, view)
            }

            binding.progressIndicator.setOnClickListener { view ->
                onInfoClick(this@HeaderViewHolder, binding, view)
            }

            if (upsellTimerInfo.isVisible) {
                // The progress is animated 250 ms after binding, and only when the timer info is
                // visible.
                binding.progressIndicator.postDelayed({
                    showBoostProgress(this@HeaderViewHolder, upsellTimerInfo)
                }, 250)
            }
        }

        private fun showBoostProgress(
            holder: HeaderViewHolder,
            upsellTimerInfo: BoostInfo
        ) {
            val binding = holder.binding
            binding.progressIndicator.setProgressCompat(upsellTimerInfo.progress, true)
        }

        /**
         * Created once per header holder and reused by every PromoAdapter it builds, forwarding
         * each promo event to the adapter's listener.
         */
        private val promoListener = object : PromoAdapter.Listener {
            override fun onClose() = listener.onPromoClosed()
            override fun onDismiss() = listener.onPromoDismissed()
            override fun onBoostClick() = listener.onBoostPromoClick(activity)
        }

    }

    /**
     * ViewHolder for Footer items.
     */
    inner class FooterViewHolder(private val binding: DialogProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * While more data is expected the progress bar shows and the content group is hidden;
         * otherwise the content group with its action button shows.
         */
        fun bind(item: DiscoverListItem.FooterListItem) {
            binding.contentGroup.visibility = if (item.hasMoreData) View.GONE else View.VISIBLE
            binding.progressBar.visibility = if (item.hasMoreData) View.VISIBLE else View.GONE

            binding.actionButton.setOnClickListener { view ->
                onLoadMoreClick(
                    this@DiscoverAdapter, view
                )
            }
        }

        private fun onLoadMoreClick(holder: DiscoverAdapter, view: View) {
            holder.listener.onViewMoreClicked()
        }
    }

    /**
     * ViewHolder for Shimmer items.
     */
    inner class ShimmerViewHolder(binding: SimpleLinearLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set once at creation because bind is empty, so every shimmer row looks the same whatever
         * its item holds.
         */
        init {
            binding.root.setAttributedBackgroundResource(R.anim.shimmer_gradient_background)
        }

        fun bind(item: DiscoverListItem.ShimmerListItem) {
        }
    }

    /**
     * ViewHolder for Profile Card items.
     */
    inner class ProfileViewHolder(private val binding: ProfileCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The radius is read inside getOutline, so it is resolved each time the outline is
         * computed, and clipToOutline clips the view's content to the rounded rectangle.
         */
        private fun applyRoundedOutline(view: View) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radiusOutline =
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.radius_xxlarge)
                    outline.setRoundRect(0, 0, view.width, view.height, radiusOutline.toFloat())
                }
            }
            view.clipToOutline = true
        }

        /** Displays a tooltip anchored to the given [view]. */
        private fun showTooltip(view: View) {
            AnchoredTooltip.create(view, R.string.rate_limit_exceeded_warning).show2()
        }

        /**
         * Fills one profile card: photo, badges, margins, caption, header texts, the
         * discreet-persona amount, and the favorite and message buttons with their states.
         */
        fun bind(item: DiscoverListItem.ProfileListItem) {
            val profile = item.profile

            val mainMedia = profile.featuredPhoto
            val mainPlaceholder = profile.placeholderAvatarPrimeIncludedResId

            Picasso.get()
                .load(mainMedia?.urls?.large)
                .fit()
                .centerCrop()
                .placeholder(mainPlaceholder)
                .into(binding.cardView)


            binding.cardView.contentDescription = profile.avatarContentDescription
            // The same fixed argument is passed for every profile, so the badge description does
            // not change between cards.
            val profileLabel = itemView.context.getString(R.string.profile_card_description, "Other")
            binding.badgeView.contentDescription = profileLabel

            binding.badgeView.setOnClickListener { view ->
                onProfileClick(
                    this@DiscoverAdapter, profile, this@ProfileViewHolder, view
                )
            }

            binding.dividerView.isVisible = profile.isPriorityMan
            binding.overlayImage.isVisible = profile.isPrimeUser



            // New layout params are built on every bind so margins from a previously bound profile
            // never carry over to a recycled card.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            val margin = binding.cardView.context.resources.getDimensionPixelSize(R.dimen.dp_12)

            // Prime users get a 12dp inset on every side and a different badge color; all other
            // profiles sit flush.
            if (profile.isPrimeUser) {
                params.setMargins(margin, margin, margin, margin)
                binding.badgeView.setCardBackgroundColor(binding.badgeView.context.getColor(R.color.arsenic))
            } else {
                params.setMargins(0, 0, 0, 0)
                binding.badgeView.setCardBackgroundColor(binding.badgeView.context.getColor(R.color.soot))
            }

            binding.cardView.layoutParams = params

            val noOfMedia = profile.noOfPhotosWithoutFeaturedAndHidden
            val hasPrivateShowcase = profile.hasPrivateShowcase()

            // The caption, between curly quotes, only shows when there is no featured photo and the
            // member has one.
            val caption = profile.caption?.trim().orEmpty()
            binding.nameText.setHtmlText(String.format("&ldquo;%s&rdquo;", caption))
            binding.nameText.isVisible = mainMedia == null && caption.isNotEmpty()

            // For example, zero extra photos but a private showcase still counts, so the avatar
            // image is shown.
            val hasOtherPhotos = noOfMedia > 0 || hasPrivateShowcase

            applyRoundedOutline(binding.avatarImage)
            binding.avatarImage.isVisible = hasOtherPhotos




            binding.contentLayout.setBadge(profile.getBadge())

            binding.headerView.titleText.text = profile.nickname ?: ""

            val onlineIndicator = binding.headerView.imageView2
            onlineIndicator.visibility = if (profile.isOnline) View.VISIBLE else View.GONE

            val verificationBadge = binding.headerView.mainImage2
            verificationBadge.updateVerificationBadge(profile, currentProfile)

            verificationBadge.setOnClickListener { view ->
                onIdentityClick(
                    this@DiscoverAdapter, profile, view
                )
            }

            binding.headerView.titleText2.text = profile.age
            binding.headerView.infoText.text =
                String.format("%s, %s", profile.city, profile.state_code)



            // The amount views are reset first so a recycled card never keeps another profile's
            // value; they show only when the current user has the feature on, the profile has a
            // discreet persona, and formatting returns non-empty text.
            binding.headerView.mainImage4.visibility = View.GONE
            binding.headerView.amountText.text = ""
            if (currentProfile?.isElreToEnabled == true && profile.hasDiscreetPersona()) {
                val formattedMatchesText = elreToListener.format(profile.discreetPersona)
                if (!formattedMatchesText.isNullOrEmpty()) {
                    binding.headerView.mainImage4.visibility = View.VISIBLE
                    binding.headerView.amountText.text = formattedMatchesText
                }
            }

            // Both flags come from the signed-in profile, not the card's profile, so every card
            // shares them.
            val ratelimitExceeded = currentProfile?.isHiddenBool == true
            val isCurrentUserNewFemale = currentProfile?.isNewFemale == true

            val isFavorite = profile.isFavorite


            // The rate limit takes precedence over favorite state: a rate-limited user sees the
            // disabled icon even on a profile already favorited.
            val favButtonRes = when {
                ratelimitExceeded -> R.drawable.ic_favorite_disabled
                isFavorite -> R.drawable.ic_rectangular_favorite_clicked_selector
                else -> R.drawable.ic_rectangular_favorite_selector
            }
            binding.headerView.metaBlock.firstButton.setImageResource(favButtonRes)
            // When the current user is a new female member the button is disabled, so the view
            // does not deliver its click handler.
            binding.headerView.metaBlock.firstButton.isEnabled = !isCurrentUserNewFemale
            binding.headerView.metaBlock.firstButton.isSelected = isFavorite
            binding.headerView.metaBlock.firstButton.setOnClickListener { view ->
                onFavoriteClick(
                    ratelimitExceeded,
                    this@ProfileViewHolder,
                    this@DiscoverAdapter,
                    profile,
                    isFavorite,
                    binding,
                    view
                )
            }


            val isChannelOpen = profile.isCommunicationChannelOpen
            // Collect-message profiles use a separate icon family, and within each family the rate
            // limit beats an open channel.
            val messageButtonRes = if (profile.hasCollectMessage()) {
                when {
                    ratelimitExceeded -> R.drawable.ic_collect_message_disabled
                    isChannelOpen -> R.drawable.ic_collect_message_on
                    else -> R.drawable.ic_message_collect_selector
                }
            } else {
                when {
                    ratelimitExceeded -> R.drawable.ic_message_disabled
                    isChannelOpen -> R.drawable.ic_rectangular_message_clicked_selector
                    else -> R.drawable.ic_rectangular_message_selector
                }
            }
            binding.headerView.metaBlock.secondButton.setImageResource(messageButtonRes)
            binding.headerView.metaBlock.secondButton.isEnabled = !isCurrentUserNewFemale
            binding.headerView.metaBlock.secondButton.isSelected = isChannelOpen
            // Uses the debounced listener, so rapid repeated taps do not trigger several message
            // requests.
            binding.headerView.metaBlock.secondButton.setOnDebouncedClickListener { view ->
                onMessageButtonClick(
                    ratelimitExceeded,
                    this@ProfileViewHolder,
                    this@DiscoverAdapter,
                    profile,
                    binding,
                    isChannelOpen,
                    view
                )
            }

        }

        /**
         * bindingAdapterPosition is read at tap time, so it reflects moves since binding and can
         * be RecyclerView.NO_POSITION while adapter updates are pending.
         */
        private fun onProfileClick(
            holder: DiscoverAdapter,
            profile: Profile,
            profileHolder: ProfileViewHolder,
            view: View
        ) {
            holder.listener.onProfileTapped(profile, profileHolder.bindingAdapterPosition)
        }

        /**
         * A missing nickname is sent as an empty string, so the listener always receives a
         * non-null name.
         */
        private fun onIdentityClick(holder: DiscoverAdapter, profile: Profile, view: View) {
            val isGovIdVerified = profile.isGovIdVerified
            val nickname = profile.nickname ?: ""
            val gender = profile.gender

            holder.listener.onIdentityClick(
                govIdVerified = isGovIdVerified,
                nickname = nickname,
                gender = gender,
            )
        }

        // Favorite click handler
        private fun onFavoriteClick(
            ratelimitExceeded: Boolean,
            profileHolder: ProfileViewHolder,
            holder: DiscoverAdapter,
            profile: Profile,
            isFavorite: Boolean,
            binding: ProfileCardBinding,
            view: View
        ) {
            // When rate-limited, the tap only shows a tooltip and the listener is never told.
            if (ratelimitExceeded) {
                profileHolder.showTooltip(view)
                return
            }

            // The listener receives the inverse of the state captured at bind time, together with
            // the holder's current adapter position.
            val newFavoriteState = !isFavorite
            holder.listener.onFavoriteToggled(
                profile = profile,
                position = profileHolder.bindingAdapterPosition,
                isFavorite = newFavoriteState
            )
            binding.headerView.metaBlock.firstButton.isSelected = isFavorite
        }

        // Message button click handler
        private fun onMessageButtonClick(
            ratelimitExceeded: Boolean,
            profileHolder: ProfileViewHolder,
            holder: DiscoverAdapter,
            profile: Profile,
            binding: ProfileCardBinding,
            isChannelOpen: Boolean,
            view: View
        ) {
            // Like the favorite handler, the rate limit shows a tooltip in place of the message
            // callback.
            if (ratelimitExceeded) {
                profileHolder.showTooltip(view)
            } else {
                holder.listener.onMessageClick(profile = profile, position = profileHolder.bindingAdapterPosition)
                binding.headerView.metaBlock.secondButton.isSelected = isChannelOpen
            }
        }
    }
}
