/*
 * Shows a full-width dialog listing mail threads that a Koin-injected view model supplies, loading
 * more as the user scrolls down. Row taps go to the view model. The fragment reacts only to the
 * view-model states it observes, updating the adapter, the loaders, error messages or navigation.
 * onViewCreated builds the adapter, layout manager and scroll listener, subscribes to every state
 * and only then calls start(). When items are removed, the remaining count is sent to the parent
 * through a fragment result, and the dialog dismisses itself once the adapter is empty.
 */
package ui.keyrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MailThreadAdapter
import app.binding.ProgressListBinding
import app.list.EndlessScrollListener
import app.ui.common.dismissProgressDialog
import app.ui.common.observeNonNull
import app.ui.common.showErrorMessage
import app.ui.common.showGenericError
import app.ui.common.showProgressDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
  dialog listing key requests with endless scrolling
*/
class KeyRequestRollupFragment : DialogFragment(), MailThreadAdapter.AdapterListener {

    /**
     * Resolved lazily by Koin on first access.
     */
    private val viewModel by viewModel<KeyRequestRollupViewModel>()

    private lateinit var binding: ProgressListBinding
    private lateinit var adapter: MailThreadAdapter
    /**
     * Assigned in onViewCreated, so reset callbacks must not arrive before the view exists.
     */
    private lateinit var endlessScrollRvListener: EndlessScrollListener

    /**
     * Shows nothing itself: it posts the count under the fixed request key to the parent fragment
     * manager. After a removal that leaves 3 rows the parent gets 3. When all requests are
     * accepted it gets 0.
     */
    private fun showRollupDialog(showcaseRequestsCount: Int) {
        val bundle = Bundle().apply {  // result for the parent fragment
            putInt("ARG_SHOWCASE_REQUESTS_COUNT", showcaseRequestsCount)
        }
        parentFragmentManager.setFragmentResult("RK_MAE_KEY_REQUEST_ROLLUP_DIALOG_FRAGMENT", bundle)
    }

    /**
     * Despite the name, nothing is reloaded: an empty adapter closes the dialog.
     */
    private fun reloadIfEmpty() {
        if (adapter.getDataSize() == 0) {
            dismiss() // nothing left to show
        }
    }

    /**
     * Row callbacks only pass the profile and adapter position to the view model. The list is not
     * changed here.
     */
    override fun onProfileClicked(profile: Profile) {
        if (profile != null) {
            viewModel.profileClicked(profile)
        }
    }

    override fun onViewAction(profile: Profile, position: Int) {
        if (profile != null) {
            viewModel.viewAction(profile, position)
        }
    }

    override fun onSecondaryAction(profile: Profile, position: Int) {
        if (profile != null) {
            viewModel.secondaryAction(profile, position)
        }
    }

    /**
     * Tapping the header closes the dialog.
     */
    override fun onHeaderClicked() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(STYLE_NORMAL, R.style.Theme_DatingDialog_FullWidth);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog attaches the returned root itself.
        binding = ProgressListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The window can be null, so the animation override is skipped in that case.
        requireDialog().window?.let {
            it.attributes.windowAnimations = R.style.NoZoomInAnimationWindow // force animation
        }

        adapter = MailThreadAdapter(this)
        val layoutManager = LinearLayoutManager(context)
        endlessScrollRvListener =
            object : EndlessScrollListener(layoutManager) {
                // The page number and view are ignored, so the view model alone decides which page
                // comes next.
                override fun onLoadMore(page: Int, view: RecyclerView?) {
                    viewModel.loadMore()
                }
            }

        with(binding) {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = layoutManager // used by endless scroll
            recyclerView.addOnScrollListener(endlessScrollRvListener) // will invoke loadMore for scrolling down
            statusText.setOnClickListener { onClickTraced(it) }
        }

        with(viewModel) { // capture events
            // The qualified this is needed because inside with(viewModel) the implicit receiver is
            // the view model, not the fragment.
            this@KeyRequestRollupFragment.observeNonNull(loadingState(), ::onLoading)
            this@KeyRequestRollupFragment.observeNonNull(loadingDialogState(), ::onLoadingDialog)
            this@KeyRequestRollupFragment.observeNonNull(resetScrollState(), ::onResetEndlessScrollState)
            this@KeyRequestRollupFragment.observeNonNull(removeItemState(), ::onRemoveItemFromList)
            this@KeyRequestRollupFragment.observeNonNull(otherProfileState(), ::onLaunchOtherUserProfile)
            this@KeyRequestRollupFragment.observeNonNull(allAcceptedState(), ::onAllKeyRequestsAccepted)
            this@KeyRequestRollupFragment.observeNonNull(genericErrorState(), ::onGenericErrorDialog)
            this@KeyRequestRollupFragment.observeNonNull(errorDialogState(), ::onErrorDialog)
            this@KeyRequestRollupFragment.observeNonNull(dataState(), ::onData)
            this@KeyRequestRollupFragment.observeNonNull(moreDataState(), ::onMoreData)
        }

        // Called after all subscriptions so that results of the first requests reach the handlers
        // above.
        viewModel.start() // data requests
    }

    private fun onAllKeyRequestsAccepted(hasMatchThreads: Boolean?) {
        // Any non-null value, true or false, reports zero and closes the dialog.
        hasMatchThreads?.let {
            showRollupDialog(0) // notify parent that no requests are left
            dismiss()
        }
    }

    private fun onData(threadsData: Pair<ArrayList<MailThread>, Boolean>?) {
        threadsData?.let {
            // The adapter gets its own mutable copy: setItems puts the header row in front.
            adapter.setItems(it.first.toMutableList() , it.second)
        }
    }

    private fun onGenericErrorDialog(showError: Boolean?) {
        // Any non-null value shows the generic error, regardless of its content.
        showError?.let {
            showGenericError(true, -1)
        }
    }

    private fun onErrorDialog(messageResId: Int?) {
        messageResId?.let {
            // getString needs an attached context, so errors arriving while detached are dropped.
            if (isAdded) {
                showErrorMessage(getString(messageResId))
            }
        }
    }

    private fun onResetEndlessScrollState(reset: Boolean?) {
        reset?.let {
            // Clears the listener's paging state so scrolling can ask for more again, then closes
            // the dialog if nothing is left.
            endlessScrollRvListener.reset()
            reloadIfEmpty()
        }
    }

    private fun onLoading(loading: Boolean?) {
        loading?.let {
            binding.apply {
                // While loading is true, the spinner shows and the list is disabled. False
                // reverses both.
                progressIndicator.visibility = if (it) View.VISIBLE else View.GONE // show / hide loader
                recyclerView.isEnabled = !it // use to block user interaction
            }
        }
    }

    private fun onLoadingDialog(isShow: Boolean?) {
        isShow?.let {
            if (it) showProgressDialog(getString(R.string.loading)) else dismissProgressDialog() // show / hide progress dialog
        }
    }

    private fun onMoreData(threadsData: Pair<ArrayList<MailThread>, Boolean>?) {
        threadsData?.let {
            // Unlike onData, which replaces the list, this adds to the end of the current items.
            adapter.appendItems(it.first, it.second) // add more threads when scrolling down
        }
    }

    private fun onRemoveItemFromList(position: Int?) {
        position?.let {
            adapter.removeItem(position)
            // Sent after the removal so the count already excludes that row. With 1 row left
            // before removal, the parent gets 0 and the dialog then closes.
            showRollupDialog(adapter.getDataSize())
            reloadIfEmpty()
        }
    }

    private fun onLaunchOtherUserProfile(profile: Profile?) {
        // requireActivity throws when detached, so the launch only happens while the fragment is
        // added.
        profile?.takeIf { isAdded }?.let {
            startActivity(ViewProfileActivity.createIntent(requireActivity(), profile.pnum, null))
        }
    }

    private fun onClickTraced(v: View) {
        with(viewModel) {
            // Tapping the status text asks the view model to retry.
            retry() // call back from retry button
        }
    }

    companion object {
        /**
         * Exposes TAG as a static field to Java callers.
         */
        @JvmField
        val TAG: String = KeyRequestRollupFragment::class.java.simpleName
    }

}
