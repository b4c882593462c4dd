/*
 * Shows one onboarding page of selectable options and passes the user's answers to its view model.
 * onCreate binds the layout, starts observing the view model's state and action streams, requests
 * the page, then attaches the list adapter. Row events from the adapter come back through the
 * UiEventListener overrides, and a dismiss event triggers the submit. State updates refill the
 * list and headings. Actions drive the loading dialog, the error snackbar and the final exit with
 * a result.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding.interests

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerTextBinding
import app.onboarding2.UiEventListener
import app.ui.common.finishWithResult
import app.ui.common.hideLoadingDialog
import app.ui.common.observeNonNull
import app.ui.common.setSystemBarsColor
import app.ui.common.showLoadingDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.ui.SignUpAdapter

class InterestsAndDesiresActivity : BaseActivity(), UiEventListener {

    private val viewModel: InterestsAndDesiresViewModel by viewModel()
    private lateinit var binding: RecyclerTextBinding
    override fun getDefaultStyle(): ThemeStyle = ThemeStyle.DARK
    /**
     * The adapter is built with this activity as its listener, so every selection and the dismiss
     * event from a row reach the view model through the overrides below.
     */
    private val adapter = SignUpAdapter(this)

    override fun showTooltip(view: View, text: String) {
        super<UiEventListener>.showTooltip(view, text)
    }

    /**
     * Dismissal is treated as submission: the view model shows loading, sends all stored answers
     * and then emits either SubmitSucceeded or HideLoading followed by ShowError.
     */
    override fun onDismiss() {
        viewModel.onSubmitClicked()
    }

    /**
     * Multi-select path: selected true adds the value to that step's list and false removes it.
     */
    override fun onValueReset(id: String, value: String, selected: Boolean) {
        viewModel.selectOption(id, value, multiSelect = true, selected = selected)
    }

    override fun applyDarkStyle() {
        setSystemBarsColor(
            isAppearanceLight = false,
            color = getColor(R.color.interests_background)
        )
    }

    override fun logEvent(eventType: String, screenName: String?) {
        super<UiEventListener>.logEvent(eventType, screenName)
    }

    /**
     * The selected flag is ignored here, so each call replaces the single stored value for this
     * id.
     */
    override fun onValueSet(id: String, value: String, selected: Boolean) {
        viewModel.selectOption(id, value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeNonNull(viewModel.uiStateLiveData, ::onInterestsAndDesiresState)
        observeNonNull(viewModel.actionLiveData, ::onInterestsAndDesiresAction)
        // On recreation this runs again on the same view model, and a successful reload resets
        // every stored answer to empty.
        viewModel.getInterestAndDesires()
        setupRecycler()
    }

    private fun showError(message: String) {
        // The page load's failure emits ShowError without HideLoading, so hiding the dialog here
        // is what clears the spinner in that case.
        hideLoadingDialog()
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(getColor(R.color.snackbar_error_background))
            .setTextColor(getColor(R.color.snackbar_error_text))
            .show()
    }

    private fun onInterestsAndDesiresAction(action: InterestsScene.Action?) {
        action ?: return
        when (action) {
            is InterestsScene.Action.SubmitSucceeded -> navigateNext()
            is InterestsScene.Action.HideLoading -> hideLoadingDialog()
            is InterestsScene.Action.ShowError -> showError(action.message)
            is InterestsScene.Action.ShowLoading -> showLoadingDialog()
        }
    }

    /**
     * Items are replaced as a whole. The page title goes into subTitle and the page subtitle into
     * summary.
     */
    private fun onInterestsAndDesiresState(state: InterestsScene.SetUiState?) {
        state ?: return
        adapter.setItems(data = state.data.items)
        binding.subTitle.text = state.data.title
        binding.summary.text = state.data.subtitle
    }

    private fun navigateNext() {
        // Finishes with result code 101 and the given transition animations.
        finishWithResult(
            resultCode = 101,
            enterAnim = R.anim.m_slide_in_left,
            exitAnim = R.anim.m_slide_out_right
        )
    }

    private fun setupRecycler() {
        // Vertical linear list using the shared adapter.
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
    }
}
