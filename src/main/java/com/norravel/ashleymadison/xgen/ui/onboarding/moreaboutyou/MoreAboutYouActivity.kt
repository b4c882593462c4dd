/*
 * Hosts an onboarding screen that shows a list of sign-up fields supplied by MoreAboutYouViewModel
 * and passes the user's edits back to it. onCreate inflates the layout and builds the adapter,
 * subscribes to five view-model streams, and only then asks the view model to load the screen
 * data. Field values reach the view model through the UiEventListener callbacks. Validation
 * results come back through validationStates and are written both into the adapter and back to the
 * view model. A navigation target closes the activity and returns that value as its result.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding.moreaboutyou

import app.binding.RecyclerTextLayoutBinding
import app.core.AMUtils
import app.onboarding2.UiEventListener
import app.ui.common.finishWithResult
import app.ui.common.hideLoadingDialog
import app.ui.common.setSystemBarsColor
import app.ui.common.showLoadingDialog
import app.ui.effects.KeyboardVisibilityObserver
import app.ui.common.observeNonNull
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignupError
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.ValidationData
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import onboarding.moreaboutyou.MoreAboutYouViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.ui.SignUpAdapter

class MoreAboutYouActivity : BaseActivity(), UiEventListener {

    private lateinit var binding: RecyclerTextLayoutBinding

    private val viewModel: MoreAboutYouViewModel by viewModel()

    private lateinit var adapter: SignUpAdapter

    override fun getDefaultStyle(): BaseActivity.ThemeStyle = BaseActivity.ThemeStyle.DARK

    /**
     * Resets are ignored, so only onValueSet forwards field edits to the view model.
     */
    override fun onValueReset(id: String, value: String, valid: Boolean) {}

    override fun onValueSet(id: String, value: String, valid: Boolean) {
        viewModel.onFieldChanged(id, value, valid)
    }

    override fun onDismiss() {
        // Dismissal asks the view model to validate the fields, and any results come back through
        // onValidationDone.
        viewModel.validateAllFields()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerTextLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity passes itself as the adapter's listener, so field events from the list
        // arrive at onValueSet and onDismiss.
        adapter = SignUpAdapter(this)

        // Observers
        observeNonNull(viewModel.stepsWithHeader, ::onPresentationDataLoaded)
        observeNonNull(viewModel.validationStates, ::onValidationDone)
        observeNonNull(viewModel.navigationTarget, ::onNextDestination)
        observeNonNull(viewModel.loading, ::onLoading)
        observeNonNull(viewModel.signupError, ::onError)

        // The load is requested after the observers are registered, so the loading state, data and
        // errors it produces are handled by them.
        viewModel.loadMoreAboutYou()

        // Listeners
        setupListeners()
    }

    override fun applyDarkStyle() {
        setSystemBarsColor(false, getColor(R.color.status_bar_onboarding_gradient_end))
    }

    private fun onPresentationDataLoaded(data: Pair<String, List<SignUpListItem>>?) {
        data ?: return

        // data.first is a code that AMUtils.getCodeValue turns into a string resource id.
        binding.supportText.text = getString(AMUtils.getCodeValue(data.first))
        adapter.setItems(data.second)
        // setItems runs before the adapter is attached, so the list is shown with the new items
        // already in place.
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
    }

    private fun onValidationDone(states: List<ValidationData>?) {
        if (states != null) {
            // The loop runs over a copy of the list.
            for (state in states.toList()) {
                // Server-supplied text wins when it is non-empty. Otherwise errorResId is
                // converted to an Int and looked up, and a failed conversion or lookup falls back
                // to invalid_char. If both are absent, error is null.
                val error =
                    state.error.takeIf { !it.isNullOrEmpty() } ?: state.errorResId?.let {
                        try {
                            getString(it.toInt())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            getString(R.string.invalid_char)
                        }
                    }
                adapter.updateError(state.itemId, error, state.suggestions)
                viewModel.updateValidationData(state)
            }
        }
    }

    private fun onError(e: SignupError?) {
        e ?: return
        // An unauthorized error closes the screen without showing a message.
        if (e.unauthorized) {
            finish()
            return
        }
        Snackbar.make(binding.root, e.message, Snackbar.LENGTH_SHORT).apply {
            setBackgroundTint(getColor(R.color.color_red_secondary))
            setTextColor(getColor(R.color.color_white))
        }.also(Snackbar::show)
    }

    private fun onLoading(b: Boolean?) {
        b ?: return
        if (b) showLoadingDialog() else hideLoadingDialog()
    }

    private fun onNextDestination(dest: Int?) {
        dest ?: return
        // The destination becomes the activity result, and the screen closes with slide
        // animations.
        finishWithResult(dest, enterAnim = R.anim.m_slide_in_left, exitAnim = R.anim.m_slide_out_right)
    }

    private fun setupListeners() {
        KeyboardVisibilityObserver(this, this) { isVisible, focusedEditText ->
            // Drop the focus once the keyboard has been hidden
            if (!isVisible) focusedEditText?.clearFocus()
        }
        // Tapping the background container hides the soft keyboard.
        binding.container.setOnClickListener { AMUtils.hideSoftInput(it) }
    }
}
