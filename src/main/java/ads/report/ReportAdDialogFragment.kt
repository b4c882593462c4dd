/*
 * A bottom sheet where the user picks one reason and types a comment to report an ad. newInstance
 * puts the ReportAdInfo and ad id into the arguments, and onViewCreated reads them back. If either
 * is missing, the sheet dismisses; otherwise it loads the view model's reasons, binds the texts
 * and list, and observes state. Tapping a row calls onEvent, which moves the selection in the view
 * model and hands the adapter the list again. The submit button sends the typed comment, and the
 * Default event posted after the report closes the sheet.
 */
package ads.report

import app.reportad.ReportAdItem
import app.ui.common.observeNonNull
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norravel.ashleymadison.xgen.data.model.ads.ReportAdInfo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.SearchFormBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.ui.ReportAdAdapter
import ui.dispatch.DispatchListener
import ui.dispatch.Event
import ui.dispatch.Event.Dispatchable
import ui.dispatch.Event.Dispatchable.Default

internal class ReportAdDialogFragment :
    BottomSheetDialogFragment(),
    DispatchListener {
    private val viewModel by viewModel<ReportAdViewModel>()
    private lateinit var binding: SearchFormBinding2
    private lateinit var adapter: ReportAdAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchFormBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With resize mode the window shrinks when the keyboard opens instead of being covered by
        // it.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 has the typed getParcelable. Older versions use the deprecated call with a safe
        // cast, so a value of another type becomes null and the sheet dismisses.
        val reportAdInfo = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("report_ad_info", ReportAdInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>("report_ad_info") as? ReportAdInfo
        }
        val adId = arguments?.getString("ad_id")

        // Both values are required, and an empty ad id dismisses the sheet the same way a missing
        // one does.
        if (reportAdInfo != null && !adId.isNullOrEmpty()) {
            // This must run before bindReportAdInfo, because that method fills the adapter from
            // getReasons.
            viewModel.setupReasons(reportAdInfo, adId)
            bindReportAdInfo(reportAdInfo)
            observeNonNull(viewModel.state, ::onReportAdDialogSceneChanged)
        } else {
            dismiss()
        }
    }

    private fun bindReportAdInfo(reportAdInfo: ReportAdInfo) {
        adapter = ReportAdAdapter(this)
        // Bottom padding is the larger of the keyboard and system bar insets, e.g. keyboard 800
        // and bar 48 gives 800. The insets are returned unchanged so other views still get them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { v, insets ->
            val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
            val gestureInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = maxOf(imeInset.bottom, gestureInset.bottom))
            insets
        }
        binding.tvEmpty.text = reportAdInfo.title
        binding.etKeyword.hint = reportAdInfo.comment.placeholder
        binding.submitBtn.text = reportAdInfo.submitButton
        binding.avatar.setOnClickListener { dismiss() }
        binding.searchResultsRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.searchResultsRv.adapter = adapter
        adapter.setItems(viewModel.getReasons())
        binding.submitBtn.setOnClickListener {
            viewModel.submitReport(binding.etKeyword.text.toString())
        }
    }

    private fun handleDismissAction(scene: Dispatchable) {
        // The dismiss is wrapped in runOnce on the event, and only Default events close the sheet.
        scene.runOnce {
            when (scene) {
                is Default -> {
                    dismiss()
                }
            }
        }
    }

    private fun onReportAdDialogSceneChanged(scene: Event) {
        when (scene) {
            is Dispatchable -> handleDismissAction(scene)
        }
    }

    override fun onEvent(item: ReportAdItem) {
        viewModel.selectReason(item)
        // selectReason swaps every item for a copy, so the adapter is given the list again to show
        // the new selection.
        adapter.setItems(viewModel.getReasons())
    }

    companion object {
        fun newInstance(
            reportAdInfo: ReportAdInfo,
            adId: String,
        ): ReportAdDialogFragment {
            return ReportAdDialogFragment().apply {
                // These keys must match the ones read in onViewCreated, or the sheet dismisses at
                // once.
                arguments = bundleOf("report_ad_info" to reportAdInfo, "ad_id" to adId)
            }
        }
    }
}
