/*
 * Renders one sign-up step as a form list, sharing its state with other screens through an
 * activity-scoped view model. When the sign-up data arrives, the fragment reads the current step
 * from the view model and fills the header, the back arrow, the form rows and the footer links. A
 * selected country is pushed into the matching row. Validation errors are shown on their rows and
 * then removed from the view model. As the adapter's listener, the fragment sends entered values,
 * dismissals and tracking calls back to the view model.
 */
package com.norravel.ashleymadison.xgen.ui.signup

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUp
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.ValidationData
import app.binding.ScrollableListBinding
import app.ui.common.htmlToSpanned
import app.ui.common.observeNonNull
import app.ui.common.showBalloonAlignTop
import signup.ui.SignUpAdapter
import app.ui.effects.KeyboardVisibilityObserver
import app.onboarding2.SignUpViewModel
import app.onboarding2.UiEventListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : Fragment(), UiEventListener {

    private lateinit var binding: ScrollableListBinding
    /**
     * Scoped to the activity through ownerProducer, so every fragment in that activity gets the
     * same instance, and its state outlives this fragment's view.
     */
    private val viewModel: SignUpViewModel by viewModel(ownerProducer = { requireActivity() })
    private lateinit var adapter: SignUpAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater and not attached to the container, so
        // the binding is rebuilt for each new view.
        binding = ScrollableListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNonNull(viewModel.getSignUpResult(), ::onSignupLoaded)
        observeNonNull(viewModel.getSelectedCountry(), ::onFieldValueFound)
        observeNonNull(viewModel.getValidationErrorsFlow(), ::onValidationDone)
        // The fragment passes itself as the listener, so row events come back to the
        // UiEventListener overrides below.
        adapter = SignUpAdapter(this)
        setupKeyboardObserver()
    }

    private fun onValidationDone(validationData: List<ValidationData>?) {
        if (validationData != null) {
            // Iterate a copy, since the view model drops each handled entry
            validationData.toList().forEach {
                // Each error goes to the row whose id matches itemId, along with any suggestions.
                adapter.updateError(it.itemId, it.error, it.suggestions)
                viewModel.removeValidationError(it)
            }
        }
    }

    private fun onFieldValueFound(selectedCountry: Pair<String, String>?) {
        if (selectedCountry != null) {
            // The first element of the pair is the row key and the second is the value shown in
            // that row.
            adapter.updateValue(selectedCountry.first, selectedCountry.second)
        }
    }

    private fun onSignupLoaded(it: SignUp?) {
        if (it != null) {
            // The loaded SignUp itself is not used; the step is always read from the view model.
            renderStep()
        }
    }

    private fun setupKeyboardObserver() {
        // Clear focus from the edited field once the keyboard is hidden
        KeyboardVisibilityObserver(requireActivity(), viewLifecycleOwner) { isOpen, editText ->
            if (!isOpen) {
                editText?.clearFocus()
            }
        }
    }

    private fun renderStep() {
        // If there is no current step, the method stops here and the screen keeps whatever it
        // showed before.
        val step = viewModel.loadCurrentStep() ?: return
        binding.labelTwo.text = step.header
        binding.imageView.visibility =
            if (parentFragmentManager.backStackEntryCount > 0) View.VISIBLE else View.GONE
        adapter.setItems(viewModel.refreshFormItems())
        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerList.adapter = adapter
        // Footer lines are joined as HTML, so ["A", "B"] becomes "A<br>B". LinkMovementMethod
        // makes any links in it clickable.
        val html = step.footer.joinToString("<br>")
        binding.labelOne.text = html.htmlToSpanned()
        binding.labelOne.movementMethod = LinkMovementMethod.getInstance()
        binding.labelOne.setLinkTextColor(
            ContextCompat.getColor(requireContext(), R.color.textColorSelectorLink)
        )

        binding.imageView.setOnClickListener {
            navigateBack()
        }
    }

    companion object {
        fun newInstance(): SignUpFragment {
            return SignUpFragment()
        }
    }


    private fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun showTooltip(
        anchorView: View,
        text: String
    ) {
        anchorView.showBalloonAlignTop(text, this)
    }

    override fun onDismiss() {
        // Dismissing a tooltip checks every field, not just the one that was edited.
        viewModel.validateAllFields()
    }

    override fun onValueReset(
        id: String,
        value: String,
        isNumericField: Boolean
    ) {
    }

    override fun onValueSet(
        id: String,
        value: String,
        isNumericField: Boolean
    ) {
        // Validation is requested only for numeric fields.
        viewModel.updateFormValue(id, value, isValidateNeeded = isNumericField)
    }

    override fun logEvent(
        dynatraceActionName: String,
        branch: String?
    ) {
        viewModel.trackAction(dynatraceActionName)
        // The action is always tracked, but the branch event is tracked only when a branch is
        // given.
        if (branch != null) viewModel.trackEvent(branch)
    }

}
