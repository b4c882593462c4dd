/*
 * Shows a paged purchase history in a sub-menu panel. The ARG_TYPE argument chooses what the view
 * model loads, each loaded page is appended to the adapter, and scrolling to the end asks for the
 * next page. View model LiveData drives the title, the loading panel and an error dialog.
 * Confirming that dialog closes the panel. Without arguments nothing is loaded or observed.
 */
package app.purchasehistory

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.ContentPanelBinding
import app.ui.common.observeNonNull
import app.ui.common.setupLinearList
import app.ui.common.showErrorDialog
import app.list.EndlessScrollListener
import app.ui.settings.SubMenuFragment
import com.norravel.ashleymadison.xgen.data.model.purchase.FullHistory
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import org.koin.android.ext.android.inject

class PurchaseHistoryFragment : SubMenuFragment() {

    private lateinit var binding: ContentPanelBinding
    private val viewModel by inject<PurchaseHistoryViewModel>()
    private var adapter: PurchaseHistoryAdapter? = null

    companion object {
        const val ARG_TYPE = "type"
    }

    /**
     * This reads binding, so it only works after onCreateView has assigned it; it hands the header
     * views to the base class slots.
     */
    override fun onBeforeViewCreated() {
        contentContainer = binding.headerBinding.root
        titleView = binding.headerBinding.title
        backButton = binding.headerBinding.subtitle
        closeButton = binding.headerBinding.image
    }

    override fun onViewReady() {
        contentContainer?.visibility = View.VISIBLE
    }

    override fun isBackEnabled() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ContentPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBackButton()
        // Only request code 101 with the positive button closes the screen, which matches the
        // dialog opened in onError.
        parentFragmentManager.setFragmentResultListener(
            "RK_ALERT_DIALOG_FRAGMENT",
            this@PurchaseHistoryFragment
        ) { _, result ->
            val requestCode = result.getInt("ARG_REQUEST_CODE")
            val id = result.getInt("ARG_WHICH_BUTTON")
            if (requestCode == 101 && id == DialogInterface.BUTTON_POSITIVE) {
                onCloseClicked()
            }
        }
        arguments?.let {
            val type = it.getInt(ARG_TYPE)
            setupRecycler(type)
            observeNonNull(viewModel.history, ::onFullHistory)
            observeNonNull(viewModel.loading, ::onLoading)
            observeNonNull(viewModel.error, ::onError)
            // Only this first load shows the loading panel; later loads triggered by scrolling
            // pass the default false.
            viewModel.loadPage(type, true)
        }
    }

    private fun onError(stateError: Throwable?) {
        stateError ?: return
        // requestCode 101 ties this dialog's result to the listener registered in onViewCreated.
        showErrorDialog(isError = false, requestCode = 101)
    }

    private fun onFullHistory(stateHistory: FullHistory?) {
        stateHistory?.let {
            titleView?.text = it.title
            // Every emitted page is added to the rows already shown, so the list grows with each
            // successful load.
            adapter?.addItems(it.purchaseItems)
        }
    }

    private fun onLoading(loading: Boolean?) {
        loading ?: return
        // The progress panel and the content swap visibility, so they are not shown together.
        binding.panelBinding.root.isVisible = loading
        binding.contentLayout.isVisible = !loading
    }

    private fun setupRecycler(type: Int) {
        // Only the item click is wired up, and it opens the profile for the tapped pnum.
        adapter = PurchaseHistoryAdapter(onItemClick = {
            startActivity(ViewProfileActivity.createIntent(requireActivity(), it, null))
        })
        binding.recyclerList.setupLinearList(context, adapter)
        // Paging needs a layout manager, cast here to LinearLayoutManager, and without one no
        // scroll listener is added. Each onLoadMore requests the same type, and the view model
        // tracks the offset.
        binding.recyclerList.layoutManager?.let {
            binding.recyclerList.addOnScrollListener(
                object : EndlessScrollListener(it as androidx.recyclerview.widget.LinearLayoutManager) {
                    override fun onLoadMore(totalItemCount: Int, view: androidx.recyclerview.widget.RecyclerView?) {
                        viewModel.loadPage(type)
                    }
                }
            )
        }
    }
}
