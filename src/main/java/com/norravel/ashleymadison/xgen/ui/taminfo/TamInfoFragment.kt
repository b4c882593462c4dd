/*
 * Shows an info screen whose title, HTML body and button label come from TamInfoViewModel. Once
 * the view exists, it subscribes to the view model's state and action streams and then requests
 * the text. The button calls markAsSeen. Actions switch between a loading frame and the content
 * group, show an error dialog, or hand a result to the parent and pop the back stack.
 */
package com.norravel.ashleymadison.xgen.ui.taminfo

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.alertdialog.ClickListener
import com.norravel.ashleymadison.xgen.R
import app.ui.common.htmlToSpanned
import app.ui.common.observeNonNull
import app.ui.common.simplifyListHtml
import app.binding.GroupScrollBinding
import app.dialog.DialogType
import app.dialog.GenericDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class TamInfoFragment : Fragment() {

    private val viewModel: TamInfoViewModel by viewModel()
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: GroupScrollBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GroupScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before getTranslations runs, so the loading action it sets
        // straight away reaches the handler.
        observeNonNull(viewModel.uiState, ::onTamInfoStateChange)
        observeNonNull(viewModel.actions, ::onTamInfoAction)

        viewModel.getTranslations()

        // Pressing the button does not close the screen directly; closing waits for a
        // DismissedAction from the view model.
        binding.button.setOnClickListener { viewModel.markAsSeen() }
    }

    private fun onTamInfoStateChange(sceneState: TamInfoScene.SetTamInfoUiState?) {
        sceneState ?: return

        showContent()
        binding.titleView.text = sceneState.data.title.htmlToSpanned()
        binding.subtitleView.text = sceneState.data.content.simplifyListHtml().htmlToSpanned()
        // Without LinkMovementMethod, links in the spanned body would render but would not respond
        // to taps.
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
        binding.button.text = sceneState.data.button
    }

    private fun onTamInfoAction(sceneAction: TamInfoScene.Action?) {
        sceneAction ?: return

        // Every action first restores the content group; for LoadingAction the next call hides it
        // again, leaving only the loading frame visible.
        showContent()
        when (sceneAction) {
            is TamInfoScene.Action.ErrorAction -> showError(sceneAction.error)
            is TamInfoScene.Action.LoadingAction -> showLoading()
            is TamInfoScene.Action.DismissedAction -> {
                // A parent listening for DIALOG_TAG receives a bundle with TamInfoPopupSeen set to
                // true before this screen is removed.
                setFragmentResult(DIALOG_TAG, bundleOf("TamInfoPopupSeen" to true))
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun showContent() {
        binding.frameContainer.isVisible = false
        binding.group.isVisible = true
    }

    private fun showLoading() {
        binding.frameContainer.isVisible = true
        binding.group.isVisible = false
    }

    private fun showError(e: Throwable?) {
        showGenericDialog(
            title = getString(R.string.genericErrorTitle),
            button = getString(android.R.string.ok),
            message = e?.message ?: getString(R.string.genericErrorMessage)
        ) {
            parentFragmentManager.popBackStack()
        }
    }

    private fun showGenericDialog(
        title: String,
        button: String,
        message: String,
        onDismiss: () -> Unit
    ) {
        GenericDialogFragment.newInstance(
            title,
            message,
            button,
            object : ClickListener {
                // Both callbacks run onDismiss, so selecting or clicking anything in the dialog
                // ends with the same pop.
                override fun onSelected(resultCode: Int) {
                    onDismiss()
                }

                override fun onClick(resultCode: Int, argument: Int, item: Parcelable?) {
                    onDismiss()
                }
            },
            DialogType.ERROR
        ).show(this.parentFragmentManager, "GenericDialog")
    }

    companion object {
        const val DIALOG_TAG = "TamInfoDialogTag"
    }

}
