/*
 * Shows a single-choice onboarding screen and returns the user's outcome to its caller. onCreate
 * inflates the layout, subscribes to the view model's content and actions streams, requests the
 * content and then wires the button. Content fills the footer, option list and title, while
 * actions drive the loading dialog, the error snackbar and finishing with a result code. A tap on
 * the title submits the selected option's value, and when the view model reports success the
 * activity finishes with the given destination as its result code.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding.elreto

import android.os.Bundle
import app.binding.RadioOptionsBinding
import app.ui.common.finishWithResult
import app.ui.common.hideLoadingDialog
import app.ui.common.observeNonNull
import app.ui.common.setSystemBarsColor
import app.ui.common.showLoadingDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject

class ElreToActivity : BaseActivity() {
    
    private lateinit var binding: RadioOptionsBinding
    
    private val viewModel: ElreToViewModel by inject()

    override fun getDefaultStyle(): BaseActivity.ThemeStyle = BaseActivity.ThemeStyle.DARK

    override fun applyDarkStyle() {
        setSystemBarsColor(false, getColor(R.color.black))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RadioOptionsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        observeViewModel()
        viewModel.getElreTo()
        bindListeners()
    }

    private fun observeViewModel() = viewModel.run {
        this@ElreToActivity.observeNonNull(content, ::onElreToState)
        this@ElreToActivity.observeNonNull(actions, ::onElreToAction)
    }

    private fun onElreToAction(action: ElreToScene.Action?) {
        when (action) {
            is ElreToScene.Action.Loading -> this.showLoadingDialog()
            is ElreToScene.Action.Dismiss -> hideLoadingDialog()
            is ElreToScene.Action.ShowError -> {
                showError(action.error)
            }
            is ElreToScene.Action.Navigate -> {
                navigateTo(action.destination)
            }
            null -> return
        }
    }

    private fun onElreToState(uiState: ElreToScene.SetUiState?) {
        val state = uiState ?: return
        val data = state.data
        val binding = binding
        binding.footer.text = data.description
        val optionsView = binding.options
        optionsView.setOptions(data.options)
        binding.title.text = data.ctaLabel
        // The selection callback is replaced on every state emission; picking any option records
        // an analytics event and re-enables the title, which a tap with no selection disables.
        binding.options.onOptionSelected = {
            viewModel.trackEvent("DM_PERSONA_ONBOARD_BTN_SELECTED")
            binding.title.isEnabled = true
        }
    }

    private fun showError(message: String) {
        // The loading dialog is closed first, since every failure follows a Loading action.
        hideLoadingDialog()
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
            .setActionTextColor(getColor(R.color.primary_pink))
            .setBackgroundTint(getColor(R.color.darkish_purple))
            .show()
    }

    private fun navigateTo(destination: Int) {
        // The Navigate destination becomes the activity result code, so the caller decides which
        // screen comes next.
        finishWithResult(
            resultCode = destination,
            enterAnim = R.anim.slide_in_right,
            exitAnim = R.anim.slide_out_left
        )
    }

    private fun bindListeners() {
        val binding = binding
        binding.title.setOnClickListener {
            val selectedOption = binding.options.selectedOption
            // Nothing is sent without a selection, and the title stays disabled until the
            // onOptionSelected callback turns it back on.
            if (selectedOption == null) {
                binding.title.isEnabled = false
                return@setOnClickListener
            }
            viewModel.submitElreTo(selectedOption.value)
        }
    }
}
