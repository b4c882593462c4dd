/*
 * Shows a cancelable modal of scam-safety tips whose text comes from the view model. On view
 * creation the fragment subscribes to the view model's state and action streams and asks it to
 * load content. On first creation only, it also reports the popup as shown. State updates fill in
 * the title, the four benefit lines and the back button label. An error action shows a dialog
 * whose button closes the modal.
 */
package com.norravel.ashleymadison.xgen.ui.scaminfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.norravel.ashleymadison.xgen.R
import databinding.FragmentProtectYourselfFromScamsInfoBinding
import app.core.HtmlUtils
import app.ui.common.observeNonNull
import app.ui.common.showGenericErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProtectYourselfFromScamsInfoFragment : DialogFragment() {

    private lateinit var binding: FragmentProtectYourselfFromScamsInfoBinding
    private val viewModel: ProtectYourselfFromScamsInfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_ProtectYourselfModal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProtectYourselfFromScamsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeNonNull(viewModel.uiState, ::onStateChanged)
        observeNonNull(viewModel.actions, ::onAction)
        // Loading runs on every view creation, so a recreated view reads the cached translation
        // again or refetches it instead of keeping the old text.
        viewModel.loadContent()
        // Runs only on first creation, so a recreated view does not submit the popup form again.
        if (savedInstanceState == null) {
            viewModel.onPopupShown()
        }

        binding.closeButton.setOnClickListener { dismiss() }
        binding.goBackButton.setOnClickListener { dismiss() }
    }

    private fun onStateChanged(state: ProtectYourselfFromScamsInfoScene.SetUiState?) {
        // A null state returns early and leaves the views as they are.
        val data = state?.data ?: return
        binding.titleText.text = HtmlUtils.fromHtml(data.title)
        binding.benefitOneText.text = HtmlUtils.fromHtml(data.benefit1)
        binding.benefitTwoText.text = HtmlUtils.fromHtml(data.benefit2)
        binding.benefitThreeText.text = HtmlUtils.fromHtml(data.benefit3)
        binding.benefitFourText.text = HtmlUtils.fromHtml(data.benefit4)
        // The call-to-action label is set as plain text, while the title and the benefits are
        // parsed as HTML.
        binding.goBackButton.text = data.cta
    }

    private fun onAction(action: ProtectYourselfFromScamsInfoScene.Action?) {
        when (action) {
            is ProtectYourselfFromScamsInfoScene.Action.ShowError -> {
                showGenericErrorDialog(
                    title = getString(R.string.error_title),
                    message = action.error.message ?: getString(R.string.error_generic),
                    buttonText = getString(android.R.string.ok)
                ) {
                    // Closing the error dialog also closes the modal, because without content it
                    // has nothing to show.
                    dismiss()
                }
            }
            // Null must be listed because the parameter is nullable, and ShowError is the only
            // Action subtype.
            null -> Unit
        }
    }

    companion object
}
