/*
 * Drives a signup list screen from MoreAboutYouViewModel through observed streams: screen data,
 * validation results, navigation, loading state and errors. The activity is the adapter's
 * listener, so each edited value goes to the view model. The validation that results comes back
 * through onValidationDone, which updates the matching row and acknowledges each result. Every
 * observer handler returns early on null.
 */
package com.norravel.ashleymadison.xgen.ui.moreaboutyou

import app.core.AMUtils
import extensions.ActivityExtensions
import extensions.LifecycleExtensions
import Qg.u_2
import keyboard.KeyboardVisibilityObserver
import listeners.MoreAboutYouListener
import adapters.MoreAboutYouAdapter
import viewmodels.MoreAboutYouViewModel
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignupError
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.ValidationData
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import databinding.MoreAboutYouBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreAboutYouActivity : BaseActivity(), MoreAboutYouListener {

    private val viewModel by viewModel<MoreAboutYouViewModel>()
    private lateinit var binding: MoreAboutYouBinding
    private lateinit var adapter: MoreAboutYouAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoreAboutYouBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter must exist before the observers are attached, because the screen-data and
        // validation handlers use it.
        adapter = MoreAboutYouAdapter(this)

        with(viewModel) {
            // Getting Screen data
            LifecycleExtensions.observe(this@MoreAboutYouActivity, screenData, ::onPresentationDataLoaded)

            // Handle Validation change
            LifecycleExtensions.observe(this@MoreAboutYouActivity, validationChange, ::onValidationDone)

            LifecycleExtensions.observe(this@MoreAboutYouActivity, navigation, ::onNextDestination)
            LifecycleExtensions.observe(this@MoreAboutYouActivity, loading, ::onLoading)
            LifecycleExtensions.observe(this@MoreAboutYouActivity, error, ::onError)

            // Loading Data
            loadScreenData()
        }

        setupListeners()
    }

    private fun onError(error: SignupError?) {
        if (error == null) return
        // An unauthorized error closes the screen instead of showing a message.
        if (error.unauthorized) {
            finish()
        } else {
            Snackbar.make(binding.root, error.message, Snackbar.LENGTH_SHORT)
                    .t0(getColor(R.color.teal_200))
                    .w0(getColor(R.color.purple_500))
                    .show()
        }
    }


    private fun onLoading(isLoading: Boolean?) {
        if (isLoading == null) return

        if (isLoading) {
            ActivityExtensions.showLoading(this)
        } else {
            ActivityExtensions.hideLoading(this)
        }
    }

    private fun onNextDestination(nextDestination: Int?) {
        if (nextDestination == null) return

        // Each navigation value is a destination id, shown with the signup enter and exit
        // animations.
        ActivityExtensions.navigate(
                activity = this,
                nextFragment = nextDestination,
                enterAnim = R.anim.signup_start_enter,
                exitAnim = R.anim.signup_start_exit
        )
    }

    private fun onPresentationDataLoaded(titleAndData: Pair<String, List<SignUpListItem>>?) {
        if (titleAndData == null) return

        // The first value is a string resource name resolved through AMUtils.getStringResId. The
        // second fills the list.
        binding.title.text = getString(AMUtils.getStringResId(titleAndData.first))

        adapter.setItems(titleAndData.second)

        // Layout manager and adapter are attached again each time screen data arrives; the adapter
        // already holds the new items.
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@MoreAboutYouActivity)
            adapter = this@MoreAboutYouActivity.adapter
        }
    }

    private fun onValidationDone(validationValues: List<ValidationData>?) {
        if (validationValues == null) return

        u_2.b1(validationValues).forEach { data ->
            val errorString = data.error.takeIf { !it.isNullOrEmpty() }
                    ?: data.errorResId?.let { getString(it) }
            // The row is found by itemId and receives the validated value and the suggestions
            // along with the error.
            adapter.updateItem(
                    itemId = data.itemId,
                    value = data.value,
                    error = errorString,
                    suggestList = data.suggestions
            )
            // Each result is reported back once it is shown, so the view model knows it has been
            // displayed.
            viewModel.onValidationDisplayed(data)
        }
    }

    override fun onValueChanged(id: String, value: String, shouldFocusNextItem: Boolean, shouldValidate: Boolean) {
        // The id and value go to the view model together with the shouldValidate flag; validation
        // output then returns through validationChange.
        viewModel.onValueChanged(id, value, shouldValidate)
    }

    override fun onDone() {
        viewModel.onDone()
    }

    private fun setupListeners() {
        // When the observer reports lost focus, the given edit text also drops its focus.
        KeyboardVisibilityObserver(this, this) { hasFocus, editText ->
            if (!hasFocus) editText?.clearFocus()
        }

        // The submit button here only hides the keyboard; completion reaches the view model
        // through onDone.
        binding.submitButton.setOnClickListener {
            AMUtils.hideKeyboard(it)
        }
    }

}
