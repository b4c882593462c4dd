/*
 * Shows a bottom sheet in which the user must tick a checkbox before the agree button becomes
 * enabled. Agreeing or declining posts a bundle with a "consent" boolean under REQUEST_KEY through
 * the Fragment Result API, then dismisses the sheet. The setters must be called before the view is
 * created, because bindViews copies the texts into the views only once.
 */
package app.subscription.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.setFragmentResult
import app.binding.CheckableItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubscriptionConsentFragment : BottomSheetDialogFragment() {
    private lateinit var binding: CheckableItemBinding

    /**
     * These texts are read only in bindViews. Changing them after the view exists does not update
     * what is shown.
     */
    private var title = ""
    private var message = ""
    private var disclaimer = ""

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setDisclaimer(disclaimer: String) {
        this.disclaimer = disclaimer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CheckableItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        with(binding) {
            // the default state should be disabled
            actionButton.isEnabled = false
            checkBox.setOnCheckedChangeListener(::onConsentCheckedChanged)
            contentLayout.setOnClickListener(::onCheckboxRowClicked)
            iconImage.setOnClickListener(::onDeclineClicked)
            actionButton.setOnClickListener(::onAgreeRowClicked)

            // The title goes to detailText, the message to labelText, and the disclaimer becomes
            // the agree button's label.
            detailText.text = title
            labelText.text = message
            actionButton.text = disclaimer
        }
    }

    private fun onConsentCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // enable the button when the checkbox state is changed
        binding.actionButton.isEnabled = isChecked
    }

    /**
     * performClick toggles the checkbox, which fires onConsentCheckedChanged and so keeps the
     * button state in sync.
     */
    private fun onCheckboxRowClicked(view: View) {
        // click the checkbox button when the whole row is clicked
        binding.checkBox.performClick()
    }

    /**
     * The icon acts as the decline control and posts consent = false.
     */
    private fun onDeclineClicked(view: View) {
        val result = Bundle().apply {
            putBoolean("consent", false)
        }
        // A listener registered for REQUEST_KEY on the same fragment manager receives this bundle.
        // A later result under the same key replaces one that has not been delivered yet.
        setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }

    private fun onAgreeRowClicked(view: View) {
        val result = Bundle().apply {
            putBoolean("consent", true)
        }
        setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "SubscriptionConsentRequestKey"
    }
}
