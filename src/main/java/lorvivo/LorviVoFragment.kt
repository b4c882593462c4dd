/*
 * Shows the paged list of blocked profiles by connecting LorviVoAdapter to LorviVoViewModel and
 * reacting to the view model's LiveData. Scrolling asks the view model for the next page; loaded
 * pages are appended, and an empty first page switches to the empty-state views. A badge tap goes
 * into the view model, which emits a pnum and y offset that open a RevokeMenuFragment. Its result
 * comes back through the fragment result listener, starts the unblock, and on success the row is
 * removed. Errors go to the BlockedProfilesCallback, which setCallback must supply before any
 * error arrives.
 */
package lorvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.alertdialog.BottomSheetMenuFragment
import app.alertdialog.RevokeMenuFragment
import app.binding.ImageTextItemBinding
import app.binding.ShimmerListBinding2
import app.core.AMUtils
import com.norravel.ashleymadison.xgen.ui.list.BlockedProfilesCallback
import app.ui.common.observeNonNull
import app.list.EndlessScrollListener
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

class LorviVoFragment : Fragment() {

    private lateinit var binding: ShimmerListBinding2
    private lateinit var emptyBlockedBinding: ImageTextItemBinding
    /**
     * Being lateinit, reading it in showError throws UninitializedPropertyAccessException if an
     * error is observed before setCallback was called.
     */
    private lateinit var callback: BlockedProfilesCallback

    private lateinit var adapter: LorviVoAdapter
    private val viewModel by viewModel<LorviVoViewModel>()
    private lateinit var layoutManager: LinearLayoutManager

    fun setCallback(callback: BlockedProfilesCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShimmerListBinding2.inflate(inflater, container, false)
        // Binds the empty-state views from the same inflated root, so both bindings refer to one
        // view hierarchy and showEmptyState only changes visibility.
        emptyBlockedBinding = ImageTextItemBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.trackEvent("CLICK_BLOCKED_LIST")

        // The view model also acts as the LorviVoActions listener, so card taps go straight into
        // it.
        adapter = LorviVoAdapter(viewModel, viewModel.currentProfile)
        binding.list.adapter = adapter
        binding.list.showShimmer()
        layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager

        // Whenever the listener decides more rows are needed, it requests the next page through
        // refreshProfiles.
        val scrollListener = EndlessScrollListener(layoutManager, { refreshProfiles() })
        binding.list.addOnScrollListener(scrollListener)

        // The revoke menu's result arrives under this key while this fragment is at least started;
        // its bundle carries the pnum under ARG_PNUM.
        parentFragmentManager.setFragmentResultListener("RK_REVOKE_MENU_FRAGMENT", this, this::onUnblockResult)

        observeNonNull(viewModel.showDialogLiveData, this::onShowDialogLiveData)
        observeNonNull(viewModel.errorLiveData, this::onErrorUpdated)
        observeNonNull(viewModel.verifyLiveData, this::onVerifyLiveData)
        observeNonNull(viewModel.unblockedPnumLiveData, this::onUnblockProfile)

        observeNonNull(viewModel.lorviVoLiveData, this::onLorviVoLoaded)
    }

    private fun refreshProfiles() {
        viewModel.loadNextPage()
    }

    private fun showEmptyState() {
        binding.list.visibility = View.GONE

        emptyBlockedBinding.iconImage.visibility = View.VISIBLE
        emptyBlockedBinding.labelText.visibility = View.VISIBLE
    }

    private fun onUnblockResult(tag: String, data: Bundle) {
        viewModel.unblockProfile(data.getString("ARG_PNUM"))
    }

    private fun onLorviVoLoaded(profiles: List<Profile>?) {
        profiles?.let(::showLorviVo)
    }

    private fun showLorviVo(profiles: List<Profile>) {
        // The empty state is shown only when the page is empty and no rows were loaded before. An
        // empty later page falls through, hides the shimmer and appends nothing.
        if (profiles.isEmpty() && adapter.itemCount == 0) {
            showEmptyState()
            return
        }

        binding.list.hideShimmer()
        adapter.addProfiles(profiles)
    }

    private fun onErrorUpdated(error: Throwable?) {
        showError(error)
    }

    private fun showError(error: Throwable?) {
        callback.onError(error)
    }

    private fun onShowDialogLiveData(profile: Pair<String, Int>?) {
        showDialog(profile)
    }


    private fun showDialog(profile: Pair<String, Int>?) {
        // The activity check skips the menu when the fragment is not attached. profile.first is
        // the pnum and profile.second is the badge's vertical window offset from the adapter.
        if (profile != null && activity != null) {
            RevokeMenuFragment.newInstance(buildUnblockDialogParams(), profile.first, profile.second)
                .show(parentFragmentManager, RevokeMenuFragment.TAG)
        }
    }

    private fun buildUnblockDialogParams(): RevokeMenuFragment.RevokeMenuItem {
        return RevokeMenuFragment.RevokeMenuItem(BottomSheetMenuFragment.MenuItem(resId = R.string.unblock))
    }

    /**
     * Called when user successfully unblocks profile. Removes profile from recyclerview
     */
    private fun onUnblockProfile(pnum: String?) {
        removeUnblockedProfile(pnum)
    }

    private fun removeUnblockedProfile(pnum: String?) {
        // Null or empty pnums are ignored, which also covers the empty string the view model emits
        // for a null pnum.
        if (pnum.isNullOrEmpty()) return
        adapter.removeProfileByPnum(pnum)

        // Removing the last row switches the screen to the empty state.
        if (adapter.itemCount == 0) {
            showEmptyState()
        }
    }

    private fun onVerifyLiveData(destination: VerificationDestination?) {
        showVerification(destination)
    }

    private fun showVerification(destination: VerificationDestination?) {
        // A null destination is ignored; requireActivity throws if the fragment is not attached.
        if (destination == null) return
        AMUtils.showVerificationDialog(destination, parentFragmentManager, requireActivity())
    }
}
