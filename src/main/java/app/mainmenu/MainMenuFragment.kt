/*
 * Shows a two-entry menu whose items open a list screen in a chosen mode, and passes that screen's
 * result on to the parent fragment manager. The view binding is created in onCreateView and
 * configured in onViewCreated, so it cannot be used before the view exists. Menu clicks go from
 * the adapter callback to dispatchMenuItem, which launches the registered contract. The close
 * button goes to the activity's back-press dispatcher.
 */
package app.mainmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import contracts.ListResultContract
import app.binding.ContainerLayoutBinding
import app.list.DividerItemDecoration
import app.ui.menu.MenuAdapter
import app.ui.menu.MenuItem2 as MenuItem
import com.norravel.ashleymadison.xgen.ui.list.ListActivity
import tracing.ClickTracer

class MainMenuFragment : Fragment() {

    private lateinit var binding: ContainerLayoutBinding

    /**
     * This is registered in a property initializer so that registration happens before the
     * fragment is created, which the activity result API requires. Each result is passed on by
     * sendListResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ListResultContract()) {
            sendListResult(it)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ContainerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.apply {
            emptyText.setText(R.string.your_activity_represents_your_interest_in_other_members)
            closeButton.setOnClickListener { onBackClicked(it) }

            recyclerView.run {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext()))
                adapter = MenuAdapter(MainMenuItem.entries, ::onMenuItemClicked)
            }
        }
    }

    private fun onMenuItemClicked(item: MenuItem) {
        dispatchMenuItem(item)
    }

    // Click tracing hooks wrap the handler; the exit hook runs even if the handler throws.
    private fun onBackClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            dispatchBackPress(traceView = view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Republishes the result under the key list_activity_result, so a parent listener can read
     * result_code and result_data. The data intent may be null.
     */
    private fun sendListResult(result: ActivityResult) {
        parentFragmentManager.setFragmentResult(
            "list_activity_result",
            bundleOf(
                "result_code" to result.resultCode,
                "result_data" to result.data,
            ),
        )
    }

    private fun dispatchMenuItem(item: MenuItem) {
        // Items that are not a MainMenuItem are ignored without error, and the when covers both
        // enum entries.
        val mainMenuItem = item as? MainMenuItem ?: return
        when (mainMenuItem) {
            MainMenuItem.FAVORITES ->
                activityResultLauncher.launch(ListActivity.MODE_FAVORITES)

            MainMenuItem.VIEW_ME ->
                activityResultLauncher.launch(ListActivity.MODE_VIEWED_ME)
        }
    }

    private fun dispatchBackPress(traceView: View?) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
