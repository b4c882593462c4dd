/*
 * Shows the keys the user has sent as a paged list of profiles fed by KeysSentViewModel.
 * onViewCreated puts the view model's adapter into the RecyclerView, subscribes to its LiveData
 * streams for network state, profile clicks, menu requests, errors and verification, and then
 * starts the first load. A menu request opens a RevokeMenuFragment, whose result comes back
 * through the parent fragment manager and is passed on to revokeKey. The host must call
 * setCallback before any error is emitted, because showError reads the lateinit callback.
 */
package app.profile.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.alertdialog.BottomSheetMenuFragment
import app.alertdialog.RevokeMenuFragment
import app.binding.ActionRowBinding2
import app.binding.ShimmerListBinding4
import app.core.AMUtils
import tracing.ClickTracer
import app.ui.common.observeNonNull
import app.list.EndlessScrollListener
import com.norravel.ashleymadison.xgen.ui.list.BlockedProfilesCallback
import app.ui.list.NetworkState
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class KeysSentFragment : Fragment() {

    companion object {
        /**
         * Request key for the fragment-result listener; a result reaches onRevokeResult only if it
         * is set on parentFragmentManager under this same key.
         */
        private const val TAG_REVOKE_KEY_MENU_FRAGMENT = "RK_REVOKE_MENU_FRAGMENT"
        /**
         * Bundle key that onRevokeResult reads to get the pnum to revoke; a missing entry yields
         * null, which revokeKey ignores.
         */
        private const val ARG_PNUM = "ARG_PNUM"
    }

    private lateinit var binding: ShimmerListBinding4
    private lateinit var callback: BlockedProfilesCallback
    /**
     * Bound to the same root as binding, so the empty-state views sit inside the list layout
     * rather than coming from a separate inflation.
     */
    private lateinit var emptyKeysSentBinding: ActionRowBinding2

    private lateinit var layoutManager: LinearLayoutManager
    private val viewModel by viewModel<KeysSentViewModel>()

    fun setCallback(callback: BlockedProfilesCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShimmerListBinding4.inflate(inflater, container, false)
        emptyKeysSentBinding = ActionRowBinding2.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.trackEvent("CLICK_KEYS_SENT_LIST")
        binding.list.adapter = viewModel.adapter
        binding.list.showShimmer()
        layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager

        emptyKeysSentBinding.confirmButton.setOnClickListener { onDoneClicked(it) }

        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started, and the listener is removed when it is destroyed.
        parentFragmentManager.setFragmentResultListener(TAG_REVOKE_KEY_MENU_FRAGMENT, this) { _, result ->
            onRevokeResult(result)
        }

        observeNonNull(viewModel.networkStateLiveData, this::updateNetworkState)
        observeNonNull(viewModel.showProfileLiveData, this::openProfile)
        observeNonNull(viewModel.showDialogLiveData, this::showDialog)
        observeNonNull(viewModel.errorLiveData, this::showError)
        observeNonNull(viewModel.verifyLiveData, this::showVerification)

        // Starts the chain: the keys load first, then the first batch of up to 50 profiles is
        // fetched.
        viewModel.loadShowcaseKeys()
    }

    private fun buildLoadingDialogConfig(): RevokeMenuFragment.RevokeMenuItem {
        return RevokeMenuFragment.RevokeMenuItem(
            BottomSheetMenuFragment.MenuItem(
                resId = R.string.cm_revoke_key
            )
        )
    }

    private fun showError(error: Throwable) {
        callback.onError(error)
    }

    private fun updateNetworkState(networkState: NetworkState) {
        // NetworkState is compared with ==, so this depends on its equality. An empty result hides
        // the list and shows the icon, title, message and Done button.
        if (networkState == NetworkState.empty()) {
            binding.list.visibility = View.GONE
            emptyKeysSentBinding.iconImage.visibility = View.VISIBLE
            emptyKeysSentBinding.titleText.visibility = View.VISIBLE
            emptyKeysSentBinding.messageText.visibility = View.VISIBLE
            emptyKeysSentBinding.confirmButton.visibility = View.VISIBLE
        } else if (networkState == NetworkState.loading()) {
            binding.list.hideShimmer()
            binding.list.clearOnScrollListeners()
            binding.list.addOnScrollListener(EndlessScrollListener(layoutManager) {
                retryLoad()
            })
        }
    }

    private fun retryLoad() {
        // Pulls the next 50 queued pnums; once the queue is empty this sends no request, so later
        // scroll triggers do nothing.
        viewModel.fetchProfilesBatch()
    }

    /**
     * data is the (pnum, layoutId) pair from the view model's onProfileMenuClick. The activity
     * check skips showing the sheet when the fragment is detached.
     */
    private fun showDialog(data: Pair<String, Int>?) {
        data?.let {
            if (activity != null) {
                RevokeMenuFragment.newInstance(
                    menu = buildLoadingDialogConfig(),
                    pnum = data.first,
                    top = data.second
                ).show(parentFragmentManager, RevokeMenuFragment.TAG)
            }
        }
    }

    private fun openProfile(profile: Profile?) {
        if (profile != null && activity != null) {
            startActivity(ViewProfileActivity.createIntent(requireActivity(), profile.pnum))
        }
    }

    private fun showVerification(verifyDestination: VerificationDestination?) {
        if (verifyDestination == null) {
            return
        }

        AMUtils.showVerificationDialog(verifyDestination, parentFragmentManager, requireActivity())
    }

    /**
     * ClickTracer.stop runs in finally so the trace is closed even if finishing the activity
     * throws.
     */
    private fun onDoneClicked(view: View) {
        ClickTracer.start(view)
        try {
            setResultAndFinish(view)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun setResultAndFinish(view: View?) {
        // Finishes the hosting activity with result code 200 and RESULT_PAGE set to 1 on the
        // activity's own intent, which also serves as the result data; nothing happens when
        // detached.
        activity?.apply {
            setResult(
                200,
                intent.putExtra("RESULT_PAGE", 1)
            )
            finish()
        }
    }

    private fun onRevokeResult(result: Bundle) {
        viewModel.revokeKey(result.getString(ARG_PNUM))
    }
}
