/*
 * Shows the user's favourite profiles in a two-column grid and reacts to what the favourites view
 * model publishes. onViewCreated starts the first page load, connects the grid, switch,
 * empty-state button and paywall result listener, then subscribes to each view model stream. Each
 * handler turns one stream value into a UI change: an adapter update, visibility toggles,
 * snackbars, dialogs or a new activity. The host activity also receives result codes from here,
 * 201 after a favourite toggle succeeds and 200 when the empty-state button closes the screen.
 */
package app.favorites

import com.norravel.ashleymadison.xgen.ui.list.BlockedProfilesCallback
import com.norravel.ashleymadison.xgen.ui.list.ListMessageView
import app.ui.list.NetworkState
import com.norravel.ashleymadison.xgen.ui.FavoriteNetworkState
import app.ui.common.observeNonNull
import app.core.AMUtils
import app.dialogs.MessagePaywallDialog
import app.list.EndlessScrollListener
import app.binding.ButtonImageBinding
import app.binding.ShimmerListBinding3
import logging.Logger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.norravel.ashleymadison.R
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.ui.elreto.ElreToTranslationsViewModel
import com.norravel.ashleymadison.xgen.ui.list.favorites.FavoritesViewModel
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FavoritesFragment : Fragment() {

    /**
     * Its root view also hosts the empty-state views reached through emptyFavoritesBinding, so
     * both bindings share one hierarchy.
     */
    private lateinit var binding: ShimmerListBinding3
    private lateinit var emptyFavoritesBinding: ButtonImageBinding
    /**
     * Must be set through setCallback before the errors stream emits, since onErrorUpdated reads
     * it without a check.
     */
    private lateinit var callback: BlockedProfilesCallback
    /**
     * Taken from the host context in onAttach, so the host activity must implement ListMessageView
     * or the cast throws.
     */
    private lateinit var fragmentListener: ListMessageView

    private val favoritesViewModel: FavoritesViewModel by viewModel()
    private val elreToViewModel: ElreToTranslationsViewModel by viewModel()
    /**
     * The grid and the endless scroll listener are given this same instance, so the listener reads
     * the positions of the grid it watches.
     */
    private lateinit var layoutManager: GridLayoutManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host activity that does not implement ListMessageView makes this cast throw.
        fragmentListener = context as ListMessageView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShimmerListBinding3.inflate(inflater, container, false)
        // Bound to the same root rather than inflated separately, so the empty-state views are
        // part of the list layout.
        emptyFavoritesBinding = ButtonImageBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        favoritesViewModel.trackEvent("CLICK_FAVORITES_LIST")
        // Asks for the first page before the adapter and observers are attached; later pages come
        // from the endless scroll listener.
        favoritesViewModel.loadMoreProfiles()

        binding.recyclerView.apply {
            adapter = favoritesViewModel.adapter
            // The shimmer stays on until the network state becomes LOADED.
            showShimmer()
            this@FavoritesFragment.layoutManager = GridLayoutManager(context, 2)
            layoutManager = this@FavoritesFragment.layoutManager
            addOnScrollListener(EndlessScrollListener(this@FavoritesFragment.layoutManager) {
               loadMoreFavorites()
            })
        }

        binding.switchView.setOnCheckedChangeListener { view, isChecked ->
            onNotifyChecked(view, isChecked)
        }

        emptyFavoritesBinding.button.setOnClickListener {
            onEmptyFavoritesClick(it)
        }

        // The message paywall dialog reports back under this key; onBuyCreditsResult acts only
        // when the result holds BUY_CREDITS.
        parentFragmentManager.setFragmentResultListener(
            "MESSAGE_PAYWALL_RESULT", this
        ) { requestKey, result ->
            onBuyCreditsResult(requestKey, result)
        }

        observeNonNull(favoritesViewModel.profiles, ::onFavoritesUpdated)
        observeNonNull(favoritesViewModel.networkState, ::onNetworkStateUpdated)
        observeNonNull(favoritesViewModel.favoriteState, ::onFavoriteNetworkStateUpdated)
        observeNonNull(favoritesViewModel.positionProfile, ::onUiEventLiveDataUpdated)
        observeNonNull(favoritesViewModel.notifyLogin, ::onNotifyUpdated)
        observeNonNull(favoritesViewModel.errors, ::onErrorUpdated)
        observeNonNull(favoritesViewModel.paywall, ::onPaywallLiveData)
        observeNonNull(favoritesViewModel.verification, ::onVerifyLiveData)

        favoritesViewModel.loadContactOptions()

        favoritesViewModel.adapter.apply {
            // Gives the adapter the translations view model before getElreToTranslation is called
            // below.
            setElreToListener(elreToViewModel)
        }

        elreToViewModel.getElreToTranslation()
    }

    private fun onNotifyChecked(view: CompoundButton, isChecked: Boolean) {
        // The switch label is sent along with the new checked value.
        favoritesViewModel.updateNotifyLogin(isChecked, binding.switchView.text.toString())
    }

    private fun onFavoritesUpdated(profileList: List<Profile>?) {
        profileList?.let { list ->
            favoritesViewModel.adapter.updateProfiles(list)
        }
    }

    private fun onFavoriteNetworkStateUpdated(state: FavoriteNetworkState?) {
        state?.let {
            if (it is FavoriteNetworkState.Success) {
                it.profile.let { profile ->
                    val stringRes = if (profile.isFavorite) R.string.favorites_added else R.string.favorites_removed
                    val message = getString(stringRes, profile.nickname)
                    // The message picks the added or removed string from the profile's current
                    // isFavorite value and inserts its nickname.
                    fragmentListener.showSnackbar(message, -1)
                    // Result 201 tells the host activity a favourite changed.
                    activity?.setResult(201)
                }
            } else if (it is FavoriteNetworkState.Error) {
                val message = getString(R.string.favorites_error)
                fragmentListener.showLongSnackbar(message, -1)
            }
        }
    }


    private fun onNetworkStateUpdated(state: NetworkState?) {
        // With no favorites, the list and switch are hidden and the empty-state views are shown.
        // Any state other than EMPTY or LOADED leaves the views as they are.
        if (state == NetworkState.EMPTY) {
            binding.switchView.isVisible = false
            binding.recyclerView.isVisible = false
            emptyFavoritesBinding.icon.isVisible = true
            emptyFavoritesBinding.title.isVisible = true
            emptyFavoritesBinding.description.isVisible = true
            emptyFavoritesBinding.button.isVisible = true
        } else if (state == NetworkState.LOADED) {
            binding.recyclerView.hideShimmer()
            binding.switchView.isVisible = true
        }
    }

    private fun onNotifyUpdated(isChecked: Boolean?) {
        // A null value turns the switch off.
        binding.switchView.isChecked = isChecked ?: false
    }

    private fun onErrorUpdated(th: Throwable) {
        callback.onError(th)
    }

    private fun onPaywallLiveData(config: Pair<PaywallType, PaywallTranslationResponse>?) {
        config?.run {
            // Only the message paywall opens a dialog, using the translation in the pair's second
            // value; any other type is just logged.
            when (first) {
                PaywallType.PAYWALL_MESSAGE_KEY -> {
                    MessagePaywallDialog.newInstance(second).apply {
                        show(parentFragmentManager, tag)
                    }
                }

                else -> Logger.d("Unsupported paywall type")
            }
        }
    }

    private fun onVerifyLiveData(destination: VerificationDestination?) {
        // Null destinations are skipped, so only a real destination opens the verification dialog.
        if (destination == null) return
        AMUtils.showVerificationDialog(destination, parentFragmentManager, requireActivity())
    }

    // Event code 0 opens the profile, 1 opens the conversation
    private fun onUiEventLiveDataUpdated(event: Pair<Int, Profile>?) {
        // Events with any code other than 0 or 1, or that arrive while the fragment has no
        // activity, are ignored.
        if (event != null && activity != null) {
            when (event.first) {
                0 -> {
                    // Only the profile's pnum is passed to the profile screen.
                    startActivity(ViewProfileActivity.createIntent(requireActivity(), event.second.pnum))
                }

                1 -> {
                    startActivity(
                        MaeConversationActivity.newIntent(
                            requireActivity(), event.second
                        )
                    )
                }
            }
        }
    }

    private fun loadMoreFavorites() {
        favoritesViewModel.loadMoreProfiles()
    }

    private fun onEmptyFavoritesClick(view: View) {
        finishWithResult(view)
    }

    /**
     * Puts RESULT_PAGE = 1 on the activity's own intent, returns it with result code 200 and
     * finishes the activity.
     */
    private fun finishWithResult(view: View) {
        activity?.let {
            val intent = it.intent.putExtra("RESULT_PAGE", 1)
            it.setResult(200, intent)
            it.finish()
        }
    }

    fun setCallback(listener: BlockedProfilesCallback) {
        callback = listener
    }

    private fun onBuyCreditsResult(requestKey: String, result: Bundle) {
        if (result.containsKey("BUY_CREDITS")) {
            // The home screen class comes from AMUtils.resolveHomeActivity, chosen from the
            // current profile.
            startActivity(Intent(activity, AMUtils.resolveHomeActivity(favoritesViewModel.getCurrentProfile())))
        }
    }

    companion object
}
