/*
 * Shows a two-column grid of the profiles that viewed the current user. It wires ViewedMeViewModel
 * LiveData into the adapter, the loading and empty states, snackbars, dialogs and navigation.
 * Scrolling near the end asks the view model for more profiles. Paywall dialogs report back
 * through fragment results, and a BUY_CREDITS result starts the purchase activity. Whenever that
 * activity returns, the list is loaded again from scratch. The host activity must implement
 * ListMessageView, which is used for snackbars.
 */
package com.norravel.ashleymadison.xgen.ui.list.viewedme

import com.norravel.ashleymadison.xgen.ui.list.BlockedProfilesCallback
import com.norravel.ashleymadison.xgen.ui.list.ListMessageView
import app.ui.list.NetworkState
import com.norravel.ashleymadison.xgen.ui.FavoriteNetworkState
import logging.Logger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ButtonImageBinding
import app.binding.ShimmerListBinding
import app.core.AMUtils
import app.dialogs.MessagePaywallDialog
import app.ui.common.hideLoadingDialog
import app.ui.common.showLoadingDialog
import app.ui.common.observeNonNull
import app.list.EndlessScrollListener
import com.norravel.ashleymadison.R
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeAdapterState
import com.norravel.ashleymadison.xgen.ui.dialogs.paywall.ViewedMeDialogFragment
import com.norravel.ashleymadison.xgen.ui.elreto.ElreToTranslationsViewModel
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewedMeListFragment : Fragment() {

    private val viewedMeViewModel by viewModel<ViewedMeViewModel>()
    private val elreToViewModel by viewModel<ElreToTranslationsViewModel>()

    /**
     * Set in onCreateView. Every later handler reads it, so none of them may run before the view
     * exists.
     */
    private lateinit var binding: ShimmerListBinding
    /**
     * Bound to the same root as binding, so the empty-state icon, title, description and close
     * button live inside the list layout itself.
     */
    private var stateBinding: ButtonImageBinding? = null
    /**
     * Supplied from outside through setCallback. If it is never set, errors from the view model
     * are silently dropped.
     */
    private var callback: BlockedProfilesCallback? = null
    private lateinit var layoutManager: GridLayoutManager
    private var adapter: ViewedMeAdapter? = null
    private var listener: ListMessageView? = null

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. The
     * returned result is not inspected; every return triggers a reload.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ListMessageView, otherwise this cast throws when the fragment
        // attaches.
        listener = context as ListMessageView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShimmerListBinding.inflate(inflater, container, false)
        stateBinding = ButtonImageBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewedMeViewModel.trackEvent("CLICK_VIEWED_ME_LIST")
        // The adapter shares both view models and the current profile. It holds no data until an
        // Init adapter state arrives.
        adapter = ViewedMeAdapter(
            viewedMeViewModel,
            elreToViewModel,
            viewedMeViewModel.currentProfile
        )
        binding.list.adapter = adapter
        binding.list.showShimmer()
        // The same layout manager instance is handed to EndlessScrollListener, so it can tell how
        // close the user has scrolled to the last item.
        layoutManager = GridLayoutManager(this.context, 2)
        binding.list.layoutManager = layoutManager
        binding.list.addOnScrollListener(
            EndlessScrollListener(layoutManager) { onLoadMoreRequested() }
        )
        stateBinding?.button?.setOnClickListener(::onCloseClicked)
        // Both listeners are bound to this fragment's lifecycle, so results delivered while it is
        // stopped wait until it starts again. Each one only reacts to a BUY_CREDITS entry.
        parentFragmentManager.setFragmentResultListener(
            "VIEWED_ME_RESULT",
            this,
            ::onViewedMeResult
        )
        parentFragmentManager.setFragmentResultListener(
            "MESSAGE_PAYWALL_RESULT",
            this,
            ::onMessagePaywallResult
        )
        // Observers are attached first and loading is started last. Profiles then arrive through
        // adapterState, and progress arrives through loadState.
        with(viewedMeViewModel) {
            observeNonNull(loadState, ::onNetworkStateUpdated)
            observeNonNull(favoriteState, ::onFavoriteNetworkStateUpdated)
            observeNonNull(favoriteEvents, ::onUiEventLiveDataUpdated)
            observeNonNull(errors, ::onErrorUpdated)
            observeNonNull(paywallTranslations, ::onPaywallLiveData)
            observeNonNull(adapterState, ::onViewedMeAdapterUpdated)
            observeNonNull(verificationDestination, ::onVerifyLiveData)
            loadViewedMe()
        }
        // Fetches the translations that the adapter was given through elreToViewModel.
        elreToViewModel.getElreToTranslation()
    }

    fun setCallback(callback: BlockedProfilesCallback) {
        this.callback = callback
    }

    private fun onErrorUpdated(e: Throwable) {
        callback?.onError(e)
    }

    /**
     * Runs after a favorite toggle. The new isFavorite flag picks the snackbar text: true shows
     * the "added" message, false the "removed" one. The activity result is set to 201 only on
     * success.
     */
    private fun onFavoriteNetworkStateUpdated(favoriteState: FavoriteNetworkState?) {
        when (favoriteState) {
            is FavoriteNetworkState.Success -> {
                val profile = favoriteState.profile
                val message = if (profile.isFavorite)
                    getString(R.string.add_to_favorites_message, profile.nickname)
                else
                    getString(R.string.remove_from_favorites_message, profile.nickname)
                listener?.showSnackbar(message, -1)
                requireActivity().setResult(201)
            }

            FavoriteNetworkState.Error -> {
                listener?.showLongSnackbar(getString(R.string.mae_favorites_failed), -1)
            }

            null -> {}
        }
    }

    private fun onNetworkStateUpdated(state: NetworkState) {
        when {
            // States are matched by equality with the factory values, and any other state is
            // ignored. On empty, the list is hidden and the empty-state icon, title, description
            // and button are shown instead.
            state == NetworkState.empty() -> {
                activity?.hideLoadingDialog()
                binding.list.visibility = View.GONE
                stateBinding?.icon?.visibility = View.VISIBLE
                stateBinding?.title?.visibility = View.VISIBLE
                stateBinding?.description?.visibility = View.VISIBLE
                stateBinding?.button?.visibility = View.VISIBLE
            }

            // On success or failure the shimmer stops and the list stays visible.
            state == NetworkState.failed() || state == NetworkState.loaded() -> {
                activity?.hideLoadingDialog()
                binding.list.hideShimmer()
            }

            state == NetworkState.loading() -> {
                activity?.showLoadingDialog()
            }
        }
    }

    /**
     * Destructures the pair into the paywall type and its translations. Only the viewed-me and
     * message paywalls have dialogs; every other type is just logged. The viewed-me count may
     * still be null if it has not been loaded yet.
     */
    private fun onPaywallLiveData(paywall: Pair<PaywallType, PaywallTranslationResponse>?) {
        paywall?.let { (type, data) ->
            when (type) {
                PaywallType.PAYWALL_VIEWED_ME -> ViewedMeDialogFragment.newInstance(
                    data,
                    viewedMeViewModel.viewedMeCount.value
                ).apply {
                    show(this@ViewedMeListFragment.parentFragmentManager, tag)
                }

                PaywallType.PAYWALL_MESSAGE_KEY -> MessagePaywallDialog.newInstance(data).apply {
                    show(this@ViewedMeListFragment.parentFragmentManager, tag)
                }

                else -> Logger.log("Unsupported paywall type")
            }
        }
    }

    /**
     * The first element is an action code and the second is the target profile. The profile page
     * is opened by pnum, while the conversation receives the whole Profile. Codes other than 0 and
     * 1 do nothing.
     */
    private fun onUiEventLiveDataUpdated(event: Pair<Int, Profile>?) {
        event ?: return
        activity?.let {
            // 0 opens the profile, 1 starts a conversation with it
            when (event.first) {
                0 -> startActivity(
                    ViewProfileActivity.createIntent(
                        requireActivity(),
                        event.second.pnum
                    )
                )

                1 -> startActivity(
                    MaeConversationActivity.newIntent(requireActivity(), event.second)
                )
            }
        }
    }

    /**
     * A null destination is ignored. Otherwise the verification dialog is shown on the parent
     * fragment manager.
     */
    private fun onVerifyLiveData(destination: VerificationDestination?) {
        destination ?: return
        AMUtils.showVerificationDialog(destination, parentFragmentManager, requireActivity())
    }

    /**
     * Called by the endless scroll listener. More profiles are requested only while the list's
     * adapter is a ViewedMeAdapter.
     */
    private fun onLoadMoreRequested() {
        if (binding.list.adapter is ViewedMeAdapter)
            viewedMeViewModel.refreshProfiles()
    }

    /**
     * Reuses the activity's own intent, adding RESULT_PAGE = 0, and returns it with code 200
     * before finishing.
     */
    private fun onCloseClicked(view: View) {
        activity?.let {
            it.setResult(
                200,
                it.intent.putExtra("RESULT_PAGE", 0)
            )
            it.finish()
        }
    }

    /**
     * The key is not read. Only the presence of BUY_CREDITS matters, never its value.
     */
    private fun onViewedMeResult(key: String, result: Bundle) {
        if (result.containsKey("BUY_CREDITS")) {
            launchPurchaseActivity()
        }
    }

    private fun onMessagePaywallResult(key: String, result: Bundle) {
        if (result.containsKey("BUY_CREDITS")) {
            launchPurchaseActivity()
        }
    }

    /**
     * Init replaces the adapter's data with the full response and its profiles, and Update appends
     * a new page. NotifyItemChanged redraws a single row. All three are no-ops while the adapter
     * is null.
     */
    private fun onViewedMeAdapterUpdated(adapterState: ViewedMeAdapterState?) {
        val state = adapterState ?: return
        when (state) {
            is ViewedMeAdapterState.Init ->
                adapter?.setViewedMeData(state.viewedMeResponse, state.profiles)

            is ViewedMeAdapterState.Update ->
                adapter?.appendProfiles(state.profiles)

            is ViewedMeAdapterState.NotifyItemChanged ->
                adapter?.notifyItemChanged(state.position)
        }
    }

    /**
     * The target activity class is resolved from the current profile. The launch goes through
     * launcher, so the data is reloaded when it returns.
     */
    private fun launchPurchaseActivity() {
        val intent = Intent(
            context,
            AMUtils.resolveHomeActivity(viewedMeViewModel.currentProfile)
        )
        launcher.launch(intent)
    }

    // process activity result
    private fun onActivityResult(result: ActivityResult) {
        // refresh ViewModel data
        viewedMeViewModel.loadViewedMe()
    }

    companion object
}
