/*
 * Shows a dialog whose title and message come from AdvisoryViewModel. In onViewCreated the
 * fragment subscribes to translationPopup, wires the close button and then asks the view model to
 * load the text, so updates arrive through onTranslationUpdate. Closing runs inside the
 * ClickTracer enter and exit calls and just dismisses. The companion show method adds the dialog
 * under a fixed tag and only when no fragment with that tag already exists in the activity's
 * fragment manager.
 */
package app.ui.advisory

import tracing.ClickTracer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alertdialog.BaseDialogFragment
import app.binding.ProgressItemBinding
import app.ui.common.observeNonNull
import com.norravel.ashleymadison.xgen.data.model.translation.AdvisoryPopupTranslation
import com.norravel.ashleymadison.xgen.ui.advisory.AdvisoryViewModel
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdvisoryDialogFragment : BaseDialogFragment() {

	private lateinit var binding: ProgressItemBinding
	private val viewModel by viewModel<AdvisoryViewModel>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = ProgressItemBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeNonNull(viewModel.translationPopup, ::onTranslationUpdate)
		binding.closeButton.setOnClickListener { onCloseClicked(it) }
		viewModel.getTranslation()
	}

	private fun onTranslationUpdate(translation: AdvisoryPopupTranslation?) {
		// An update with null data leaves the text from any earlier update on screen.
		translation?.data?.let {
			binding.titleText.text = it.title
			binding.messageText.text = it.description
		}
	}

	// Click handling is wrapped in the tracing callbacks
	private fun onCloseClicked(view: View) {
		ClickTracer.onClickEnter(view)
		try {
			dismissDialog(view)
		} finally {
			ClickTracer.onClickExit()
		}
	}

	private fun dismissDialog(view: View) {
		dismiss()
	}

	companion object {
		private const val TAG_ADVISORY_DIALOG_FRAGMENT = "TAG_ADVISORY_DIALOG_FRAGMENT"

		fun show(activity: BaseActivity) {
			val fm = activity.supportFragmentManager
			var fragmentInstance = fm.findFragmentByTag(TAG_ADVISORY_DIALOG_FRAGMENT)
			// Repeated show calls while the dialog is attached find it by tag, so no second copy
			// is stacked.
			if (fragmentInstance == null) {
				fragmentInstance = AdvisoryDialogFragment()
				fm.beginTransaction()
					.add(fragmentInstance, TAG_ADVISORY_DIALOG_FRAGMENT)
					.commitAllowingStateLoss()
			}
		}
	}

}
