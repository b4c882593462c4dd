/*
 * Shows the discover list of profiles as a two-column grid and turns the LiveData streams of
 * DiscoverViewModel into adapter updates, dialogs, snackbars and screen launches. onViewCreated
 * builds the adapter, the grid layout manager and the endless-scroll listener, registers fragment
 * result listeners, subscribes every handler to the view model and finally calls reloadDiscover. A
 * fresh list replaces the adapter items; scroll paging calls loadOtherProfiles, and later pages
 * arrive through moreListLiveData and are appended. Between onStart and onStop a local broadcast
 * receiver forwards upsell, profile and verification actions to the view model or adapter. Results
 * from launched activities and child dialogs flow back into view model calls such as
 * resumeBoostIfNeeded, reloadDiscover or the dismissed callbacks.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import app.ui.advisory.AdvisoryDialogFragment
import app.analytics.AnalyticsManager
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pager.RefreshablePage
import com.norravel.ashleymadison.R
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOfferPoint
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.ui.FavoriteNetworkState
import com.norravel.ashleymadison.xgen.ui.NetworkState
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.boost.BoostActivity
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.norravel.ashleymadison.xgen.ui.elreto.ElreToTranslationsViewModel
import com.norravel.ashleymadison.xgen.ui.taminfo.TamInfoFragment
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity.TwoFactorSettingsActivity
import com.norravel.ashleymadison.xgen.ui.verification.VerificationActivity
import verification.VerificationScreenType
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import databinding.ListScreenBinding
import decoration.SpacingDecoration
import app.dorrodex.DorroDexFragment
import app.util2.BroadcastSender
import app.ui.common.getDimensionOffset
import extensions.observe
import app.alertdialog.AlertDialogInfo
import app.ui.common.showAlertDialog
import app.ui.common.showErrorSnackbar
import app.ui.common.showInfoDialog
import app.ui.common.showErrorDialog
import app.ui.common.showInfoSnackbar
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialogs.MessagePaywallDialog
import app.billing.offer.PromotionFragment
import app.alertdialog.PostPurchaseDialogFragment
import search.SearchFilterContract
import app.core.AMUtils
import app.verify.ui.VerifiedMemberDialogFragment
import app.list.EndlessScrollListener
import app.ui.effects.ViewFader

/**
 * Implements RefreshablePage, so a host can call refresh, which reloads the whole list through the
 * view model.
 */
class DiscoverFragment : Fragment(), RefreshablePage {
    /**
     * Set in onCreateView and read by most handlers; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListScreenBinding
    /**
     * Created in onViewCreated; the observers replace, append and patch its items and refresh its
     * header promos.
     */
    private lateinit var adapter: DiscoverAdapter
    /**
     * Two-column grid whose scrolling is turned off while loadingStateLiveData reports Loading and
     * turned back on at Idle.
     */
    private lateinit var layoutManager: DiscoverGridLayoutManager
    /**
     * Asks the view model for the next page when the list nears its end; it is reset and
     * re-attached whenever a fresh list arrives.
     */
    private lateinit var endlessScrollListener: EndlessScrollListener
    /**
     * Keeps the running bounce animation on the boost button, so setBoostVisible does not start a
     * second one and onDestroyView can cancel it.
     */
    private var boostAnimator: ObjectAnimator? = null

    /**
     * The same instance is handed to DiscoverAdapter, so the adapter and this fragment work
     * against one view model.
     */
    private val viewModel: DiscoverViewModel by viewModel()

    private val translationsViewModel: ElreToTranslationsViewModel by viewModel()

    private val analyticsService: AnalyticsManager by inject()

    private val eventBus: BroadcastSender by inject()

    /**
     * All launchers are property initializers because registerForActivityResult must be called
     * before the fragment is created; a null filter result is ignored and the current filter stays
     * as it is.
     */
    private val searchFilterLauncher = registerForActivityResult(SearchFilterContract()) { filter ->
        filter?.let { viewModel.applySearchFilter(filter) }
    }

    /**
     * Shared by the profile and conversation destinations, so both screens report back through
     * onProfileStateResult.
     */
    private val profileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onProfileStateResult(it)
    }

    /**
     * The boost screen's result is discarded.
     */
    private val boostLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ignoreActivityResult(it)
    }

    /**
     * Used for the verification screen; its result can trigger a profile_updated broadcast and
     * always resumes boost.
     */
    private val profileEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onProfileEditResult(it)
    }

    /**
     * Used for two-factor settings; any result only resumes boost.
     */
    private val defaultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onDefaultResult(it)
    }

    // Switches between the full and the compact header once the list is scrolled past the first rows.
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        // Example: first visible position 5 hides imgHeader, shows scrolledHeader and raises the
        // app bar to elevation 6; position 4 or lower shows the full header at elevation 0, so
        // exactly one header is visible.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Does nothing if the list has no GridLayoutManager.
            val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
            val position = manager.findFirstVisibleItemPosition()
            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, so
            // an empty list leaves the header as it was.
            if (position != -1) {
                binding.imgHeader.visibility = if (position > 4) View.GONE else View.VISIBLE
                binding.scrolledHeader.visibility = if (position <= 4) View.GONE else View.VISIBLE
                ViewCompat.setElevation(binding.appBar, if (position > 4) 6.0F else 0.0F)
            }
        }
    }

    /**
     * Lists the six actions that upsellReceiver dispatches; built once, on first registration.
     */
    private val upsellIntentFilter by lazy {
        IntentFilter().apply {
            addAction("bonus_upsell_dismissed")
            addAction("profile_options_updated")
            addAction("com.ashleymadison.mobile.action.UPSELL_INFO_FETCHED")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
            addAction("com.ashleymadison.mobile.action.EMAIL_VERIFICATION_DONE")
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts sent while the fragment is
     * stopped are not received here.
     */
    private val upsellReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or an action outside the filter's list changes nothing.
            if (intent == null) return
            when (intent.action) {
                "profile_options_updated" -> viewModel.refreshProfile()
                "com.ashleymadison.mobile.action.UPSELL_INFO_FETCHED" -> viewModel.onBonusUpsellChanged()
                "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST" -> {
                    // This is the only branch that touches the adapter directly, so it checks the
                    // lateinit property first instead of risking
                    // UninitializedPropertyAccessException.
                    if (this@DiscoverFragment::adapter.isInitialized) {
                        adapter.resetHeaderPromos()
                    }
                }

                "com.ashleymadison.mobile.action.EMAIL_VERIFICATION_DONE" -> viewModel.onVerificationGateDismissed()
                "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST" -> viewModel.onUpsellTimerTick(
                    intent.getStringExtra("upsell_timer_min"),
                    intent.getStringExtra("upsell_timer_sec")
                )

                "bonus_upsell_dismissed" -> viewModel.resumeBoostIfNeeded()
            }
        }
    }

    /**
     * Subscribed to dordeNorEvent; only true shows the MIC promo, while false and null leave the
     * adapter unchanged.
     */
    private fun isMICSubscriptionPurchasedUpdated(purchased: Boolean?) {
        if (purchased == true) {
            adapter.showMicPromo()
        }
    }

    /**
     * Subscribed to purchaseSuccessEvent; only true shows the fifty-credits promo.
     */
    private fun isFiftyCreditsPromoPurchasedUpdated(purchased: Boolean?) {
        if (purchased == true) {
            adapter.showFiftyCreditsPromo()
        }
    }

    /**
     * Requires the host activity to be a BaseActivity, since the cast is unchecked.
     */
    private fun onAdvisoryPopupLiveData(show: Boolean?) {
        if (show != true) return
        AdvisoryDialogFragment.show(activity as BaseActivity)
    }

    /**
     * A null value leaves the boost button as it is.
     */
    private fun onBoostLiveData(visible: Boolean?) {
        visible?.let { setBoostVisible(it) }
    }

    /**
     * Maps each purchase outcome to its own dialog; null means no pending event.
     */
    private fun onCreditsErrorUpdated(error: PurchaseOutcome?) {
        when (error) {
            null -> Unit

            PurchaseOutcome.ServiceUnavailable -> {
                val title = getString(R.string.service_unavailable)
                val message = getString(R.string.credit_purchase_error_content)
                showAlertDialog(AlertDialogInfo(title = title, message = message, positiveBtnLabelResId = android.R.string.ok))
            }

            PurchaseOutcome.BillingUnavailable -> {
                val title = getString(R.string.credit_purchase_not_available_title)
                val message = getString(R.string.credit_purchase_error_content)
                showAlertDialog(AlertDialogInfo(title = title, message = message, positiveBtnLabelResId = android.R.string.ok, requestCode = 101))
            }

            PurchaseOutcome.AlreadyOwned -> {
                val title = getString(R.string.credit_item_already_purchased_title)
                val message = getString(R.string.credit_purchase_error_content)
                showAlertDialog(AlertDialogInfo(title = title, message = message, positiveBtnLabelResId = android.R.string.ok))
            }

            PurchaseOutcome.NetworkError -> {
                val title = getString(R.string.general_error_action_required)
                val message = getString(R.string.internet_error_check_connection)
                requireActivity().showInfoDialog(title, message, android.R.string.ok, -1)
            }

            is PurchaseOutcome.VerifyPurchaseApiError -> {
                val title = error.transactionFeedback.title
                // Message and support text are joined with two <br> break tags.
                val message =
                    error.transactionFeedback.message + "<br><br>" + error.transactionFeedback.customer_support
                requireActivity().showInfoDialog(title, message, android.R.string.ok, -1)
            }

            is PurchaseOutcome.GenericError -> {
                val title = getString(R.string.credit_purchase_failed_title)
                val generalError = String.format("%s Error Code: %s", title, error.code)
                val message = getString(R.string.credit_purchase_error_content)
                showAlertDialog(AlertDialogInfo(title = title, message = message, positiveBtnLabelResId = android.R.string.ok))
            }

            else -> {
                Logger.logError("Unsupported CreditsError: $error")
                requireActivity().showErrorDialog(getString(R.string.general_error_title), getString(R.string.general_error_try_again), android.R.string.ok, 100)
            }
        }
    }

    private fun onDorroDexData(show: Boolean?) {
        // The tag lookup keeps a second DorroDexFragment from opening while one is attached; the
        // same tag is the result key handled by onElreToProfileUpdated.
        if (show == true && parentFragmentManager.findFragmentByTag("DorroDexTag") == null) {
            DorroDexFragment().show(parentFragmentManager, "DorroDexTag")
        }
    }

    private fun onFavoriteNetworkStateUpdated(result: FavoriteNetworkState?) {
        when (result) {
            is FavoriteNetworkState.Success -> {
                val profile = result.profile
                adapter.replaceItem(DiscoverListItem.ProfileListItem(profile), result.position)
                val addToFavorites = getString(R.string.add_favourite_message, profile.nickname)
                val removeFromFavorites =
                    getString(R.string.remove_favourite_message, profile.nickname)
                val message = if (profile.isFavorite) addToFavorites else removeFromFavorites
                binding.rootView.showInfoSnackbar(message, -1)
            }

            is FavoriteNetworkState.Error -> binding.rootView.showErrorSnackbar(
                getString(R.string.general_error_try_again),
                -1
            )

            null -> Unit
        }
    }

    /**
     * A fresh list replaces every item and restarts paging; removing the scroll listener before
     * adding it keeps a single registration, since a listener added twice would be called twice
     * per scroll.
     */
    private fun onItemsUpdated(list: List<DiscoverListItem>?) {
        list?.let {
            adapter.replaceItems(it)
            endlessScrollListener.reset()
            binding.list.removeOnScrollListener(endlessScrollListener)
            binding.list.addOnScrollListener(endlessScrollListener)
        }
    }

    /**
     * Only true requests the ON_LOAD lifecycle offer; false and null do nothing.
     */
    private fun onLifecycleOfferLiveData(show: Boolean?) {
        if (show == true) {
            viewModel.getLifecycleOffer(LifecycleOfferPoint.ON_LOAD)
        }
    }

    /**
     * Appends a page to the end without touching the paging listener.
     */
    private fun onMoreItemsUpdated(list: List<DiscoverListItem>?) {
        list?.let { adapter.addItems(it) }
    }

    /**
     * notifyDataSetChanged rebinds every row so each one is drawn against the new current profile.
     */
    private fun onMyProfileUpdated(profile: Profile?) {
        profile?.let {
            adapter.currentProfile = it
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * ProfileDestination and ConversationDestination go through profileLauncher, so both report
     * back to onProfileStateResult; the other activity destinations use startActivity and return
     * no result.
     */
    private fun onNavigationUpdated(nav: DiscoverDestination?) {
        when (nav) {
            is DiscoverDestination.ProfileDestination -> {
                val intent = ViewProfileActivity.createIntent(
                    requireActivity(),
                    nav.profileState.profile.pnum,
                    nav.profileState
                )

                profileLauncher.launch(intent)
            }

            is DiscoverDestination.ConversationDestination -> {
                val intent = MaeConversationActivity.newIntentWithState(
                    requireActivity(),
                    nav.profileState,
                    false
                )
                profileLauncher.launch(intent)
            }

            is DiscoverDestination.SearchFiltersDestination -> {
                searchFilterLauncher.launch(nav.searchFilter)
            }

            is DiscoverDestination.PurchaseSuccessDestination -> {
                PostPurchaseDialogFragment
                    .newInstance(nav.transactionFeedback)
                    .show(parentFragmentManager, "PurchaseSuccessDialogFragment")
            }

            is DiscoverDestination.BackDestination -> {
                // The activity class is chosen by AMUtils.resolveHomeActivity from the view
                // model's current profile.
                startActivity(
                    Intent(
                        requireActivity(),
                        AMUtils.resolveHomeActivity(viewModel.getCurrentProfile())
                    )
                )
            }

            is DiscoverDestination.HomeDestination -> {
                // The activity class is chosen by AMUtils.resolvePaymentActivity from the current
                // profile.
                startActivity(
                    Intent(
                        requireActivity(),
                        AMUtils.resolvePaymentActivity(viewModel.getCurrentProfile())
                    )
                )
            }

            is DiscoverDestination.VerifiedMemberDestination -> {
                VerifiedMemberDialogFragment.newInstance(nav.isGovIdVerified, nav.nickname)
                    .show(parentFragmentManager, "VERIFIED_MEMBER_DIALOG")
            }

            is DiscoverDestination.PromotionDestination -> {
                PromotionFragment.create(nav.lifecycleOffer)
                    .show(parentFragmentManager, "TAG_PROMOTION_DIALOG_FRAGMENT")
            }

            // Clears header promos, as the UPSELL_TIMER_ON_FINISHED broadcast does.
            DiscoverDestination.DismissDestination -> {
                adapter.resetHeaderPromos()
            }

            null -> Unit
        }
    }

    /**
     * Scrolling is turned off during Loading and back on at Idle; an Error only shows a dialog and
     * leaves scrolling as the last Loading or Idle set it.
     */
    private fun onNetworkStateUpdated(state: NetworkState?) {
        when (state) {
            NetworkState.Loading -> {
                layoutManager.setScrollEnabled(false)
            }

            NetworkState.Idle -> {
                layoutManager.setScrollEnabled(true)
            }

            is NetworkState.Error -> {
                requireActivity().showErrorDialog(getString(R.string.general_error_title), getString(R.string.general_error_try_again), android.R.string.ok, 100)
            }

            null -> Unit
        }
    }

    /**
     * Only PAYWALL_MESSAGE_KEY opens a dialog, built from the paired translations; any other type
     * is only logged.
     */
    private fun onPaywallLiveData(pair: Pair<PaywallType, PaywallTranslationResponse>?) {
        pair?.let {
            when (it.first) {
                PaywallType.PAYWALL_MESSAGE_KEY -> {
                    val dialog = MessagePaywallDialog.newInstance(it.second)
                    dialog.show(parentFragmentManager, dialog.tag)
                }

                else -> Logger.logDebug("Unsupported paywall type")
            }
        }
    }

    /**
     * A null type opens nothing; otherwise the verification screen starts through
     * profileEditLauncher.
     */
    private fun onProfileVerificationLiveData(type: VerificationScreenType?) {
        if (type == null) return
        profileEditLauncher.launch(VerificationActivity.createIntent(requireContext(), type))
    }

    private fun onSmsVerificationLiveData(show: Boolean?) {
        if (show == true) {
            // A detached fragment has no activity, so the two-factor screen is then skipped.
            activity?.let { activity ->
                defaultLauncher.launch(TwoFactorSettingsActivity.newIntent(activity, false))
            }
        }
    }

    private fun onTamInfoModelLiveData(show: Boolean?) {
        // Adds the fragment into the R.id.container view as a back-stack entry, so Back removes
        // it; the tag check prevents a second copy, and the same tag is the result key handled by
        // onTamInfoPopupResult.
        if (show == true && parentFragmentManager.findFragmentByTag("TamInfoDialogTag") == null) {
            parentFragmentManager.beginTransaction().apply {
                add(R.id.container, TamInfoFragment(), "TamInfoDialogTag")
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * Any non-null value, true or false, refreshes the header; only null is ignored.
     */
    private fun onUpdateBoostInfo(refresh: Boolean?) {
        if (refresh == null) return
        adapter.notifyHeaderChanged()
    }

    /**
     * The pair holds minute and second strings and is passed through unchanged.
     */
    private fun onUpsellTimerUpdated(timer: Pair<String, String>?) {
        timer?.let {
            adapter.setUpsellTimer(timer.first, timer.second)
        }
    }

    /**
     * requestKey is unused; only a bundle containing the BUY_CREDITS key counts as a dismissed
     * promo.
     */
    private fun onBuyCreditsResult(requestKey: String, result: Bundle) {
        if (result.containsKey("BUY_CREDITS")) {
            viewModel.onPromoDismissed()
        }
    }

    private fun onTamInfoPopupResult(requestKey: String, result: Bundle) {
        if (result.containsKey("TamInfoPopupSeen")) {
            viewModel.onTamInfoDismissed()
        }
    }

    /**
     * Any result under DorroDexTag counts, whatever the bundle holds; it tells the view model and
     * broadcasts bff_profile_updated.
     */
    private fun onElreToProfileUpdated(requestKey: String, result: Bundle) {
        viewModel.onDorroDexDismissed()
        eventBus.sendAction("bff_profile_updated")
    }

    private fun openBoostScreen() {
        boostLauncher.launch(Intent(requireActivity(), BoostActivity::class.java))
    }

    /**
     * Reloads the whole list.
     */
    override fun refresh() {
        viewModel.reloadDiscover()
    }

    private fun onProfileStateResult(result: ActivityResult) {
        // 100 patches the row at the returned position with the returned profile, 101 scrolls to
        // the top and reloads the list, and any other code is ignored; a missing profile_state
        // extra patches nothing.
        when (result.resultCode) {
            100 -> {
                result.data?.getParcelableExtra<ProfileState>("profile_state")
                    ?.let { profileState ->
                        adapter.replaceItem(
                            DiscoverListItem.ProfileListItem(profileState.profile),
                            profileState.position
                        )
                    }
            }

            101 -> {
                binding.list.scrollToPosition(0)
                viewModel.reloadDiscover()
            }
        }
    }

    /**
     * RESULT_OK broadcasts profile_updated, but boost resumes for every result code.
     */
    private fun onProfileEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            eventBus.sendAction("profile_updated")
        }

        viewModel.resumeBoostIfNeeded()
    }

    private fun onDefaultResult(result: ActivityResult) {
        viewModel.resumeBoostIfNeeded()
    }

    /**
     * Explicit no-op for the boost screen's result.
     */
    private fun ignoreActivityResult(result: ActivityResult) = Unit

    /**
     * Hiding the button does not stop the animator; showing it again while an animation is running
     * keeps that animation instead of starting another.
     */
    private fun setBoostVisible(visible: Boolean) {
        binding.layoutBoost.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            if (boostAnimator?.isStarted == true) return
            val animator = ViewFader.createBounceAnimator(
                requireContext(),
                4F,
                1000L,
                binding.imgFabBoost
            )
            animator.start()
            boostAnimator = animator
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Cancels the bounce animation once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        boostAnimator?.cancel()
    }

    /**
     * Each start rechecks the profile, verification gates, billing callback and the DordeNor
     * state, then registers the receiver, which onStop removes.
     */
    override fun onStart() {
        super.onStart()
        viewModel.refreshProfile()
        viewModel.checkVerificationGates()
        viewModel.registerBillingCallback()
        viewModel.checkDordeNor()

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(upsellReceiver, upsellIntentFilter)
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(upsellReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The adapter, layout manager and scroll listener are built here in this order, since the
        // span lookup reads the adapter and the paging listener needs the layout manager.
        adapter =
            DiscoverAdapter(
                requireActivity(),
                viewModel,
                translationsViewModel,
                analyticsService
            )
        layoutManager = DiscoverGridLayoutManager(requireContext(), 2)
        // Positions the adapter reports as first or last take layoutManager.spanCount, which is 2
        // here, and every other item takes 1, so two profiles share a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val isFirst = adapter.isFirstPosition(position)
                val isLast = adapter.isLastPosition(position)
                return if (!isFirst && !isLast) {
                    1
                } else {
                    layoutManager.spanCount
                }
            }
        }

        // Fetches the next page when scrolling nears the end; onItemsUpdated resets it for each
        // fresh list.
        endlessScrollListener = EndlessScrollListener(layoutManager) { viewModel.loadOtherProfiles() }

        binding.list.adapter = adapter
        binding.list.layoutManager = layoutManager
        val spacingInPixels = requireContext().getDimensionOffset(R.dimen.padding_normal)
        // Adds padding_normal as spacing between grid items.
        binding.list.addItemDecoration(SpacingDecoration(spacingInPixels))
        binding.list.addOnScrollListener(recyclerScrollListener)

        binding.addButton.setOnClickListener { openBoostScreen() }
        binding.backButton.setOnClickListener { viewModel.navigateToBackDestination() }

        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started, and the listeners are removed when it is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "MESSAGE_PAYWALL_RESULT",
            this,
            ::onBuyCreditsResult
        )
        parentFragmentManager.setFragmentResultListener(
            "TamInfoDialogTag",
            this,
            ::onTamInfoPopupResult
        )
        parentFragmentManager.setFragmentResultListener(
            "DorroDexTag",
            this,
            ::onElreToProfileUpdated
        )

        // Requests both sets of translations, attaches every observer and calls reloadDiscover
        // last, after all observers are attached.
        with(viewModel) {
            translationsViewModel.getElreToTranslation()
            getDiscoverTranslation()

            observe(profileLiveData, ::onMyProfileUpdated)
            observe(discoverListLiveData, ::onItemsUpdated)
            observe(moreListLiveData, ::onMoreItemsUpdated)
            observe(upsellTimerLiveData, ::onUpsellTimerUpdated)
            observe(loadingStateLiveData, ::onNetworkStateUpdated)
            observe(favoriteEventLiveData, ::onFavoriteNetworkStateUpdated)
            observe(navigationLiveData, ::onNavigationUpdated)
            observe(creditsEventLiveData, ::onCreditsErrorUpdated)
            observe(purchaseSuccessEvent, ::isFiftyCreditsPromoPurchasedUpdated)
            observe(dordeNorEvent, ::isMICSubscriptionPurchasedUpdated)
            observe(paywallTranslationLiveData, ::onPaywallLiveData)
            observe(profileReviewNoticeLiveData, ::onAdvisoryPopupLiveData)
            observe(selfieVerificationLiveData, ::onProfileVerificationLiveData)
            observe(dordeNorLiveData, ::onTamInfoModelLiveData)
            observe(elreToEventLiveData, ::onDorroDexData)
            observe(lifecycleOfferLiveData, ::onLifecycleOfferLiveData)
            observe(showBoostFabLiveData, ::onBoostLiveData)
            observe(boostFabLiveData, ::onUpdateBoostInfo)
            reloadDiscover()
        }
    }

    companion object

}
