/*
 * Runs an onboarding step where the user either picks a default reply (checkBoxSecond) or writes a
 * custom one (checkBoxFirst plus editText) and then submits it. The two checkboxes act as a
 * mutually exclusive pair. Both the custom-reply click and the text watcher go through
 * updateSendButtonState, so with the custom choice the button follows the trimmed text. Submitting
 * passes the choice to WelcomeQuickReplyViewModel, logs analytics, and then either opens
 * MainActivity or asks the host WelcomeActivity to advance.
 */
package welcome

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsManager
import app.binding.FormBinding
import app.core.AMUtils
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import onboarding.photo.BaseStepFragment
import org.koin.android.ext.android.inject

class WelcomeQuickReplyFragment : BaseStepFragment(), View.OnClickListener {

	private lateinit var binding: FormBinding

	private val analytics: AnalyticsManager by inject()
	private val quickReplyViewModel: WelcomeQuickReplyViewModel by inject()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		binding = FormBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Logs the page view only on first creation, not when the fragment is recreated from saved
		// state.
		if (null == savedInstanceState) {
			analytics.logEvent("ONBOARD_STEP_4_PAGE_VIEW")
		}

		binding.checkBoxSecond.setOnClickListener(this)
		binding.checkBoxFirst.setOnClickListener(this)
		binding.button.setOnClickListener(this)
		// When the text field loses focus, the soft keyboard is hidden.
		binding.editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> hideKeyboardOnFocusLost(v, hasFocus) }

		binding.editText.addTextChangedListener(object : TextWatcher
		{
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?)
			{
				updateSendButtonState()
			}

		})
	}

	override fun onClick(v: View)
	{
		when (v.id) {
			// The default reply needs no text, so the button is enabled even if the hidden field
			// is blank.
			binding.checkBoxSecond.id -> {
				binding.checkBoxSecond.isChecked = true
				binding.checkBoxFirst.isChecked = false
				binding.editText.visibility = View.INVISIBLE
				binding.button.isEnabled = true
			}
			// The custom reply enables the button only for non-blank text. For example, "  " trims
			// to empty and disables it.
			binding.checkBoxFirst.id -> {
				binding.checkBoxFirst.isChecked = true
				binding.checkBoxSecond.isChecked = false
				binding.editText.visibility = View.VISIBLE
				updateSendButtonState()
			}
			binding.button.id -> {
				submitQuickReply()
			}
		}
	}

	override fun handleBackPress(): Boolean
	{
		// A back press counts as a skip for analytics, and false is returned to the caller.
		analytics.logEvent("ONBOARD_STEP_4_CLICK_SKIP")
		return false
	}

	@Suppress("DEPRECATION")
	override fun setMenuVisibility(visible: Boolean)
	{
		super.setMenuVisibility(visible)
		// Each time this step becomes visible, it shows the host's next button. The cast throws if
		// the host is not WelcomeActivity.
		if (visible) {
			(requireActivity() as WelcomeActivity).setNextButtonVisible(true)
		}
	}

	private fun submitQuickReply()
	{
		val isDefaultResponse: Boolean = binding.checkBoxSecond.isChecked
		// The text is read even when the default is chosen. The view model ignores it in that
		// case.
		val customQuickReply: String = binding.editText.text.toString().trim()
		quickReplyViewModel.sendReply(isDefaultResponse, customQuickReply)

		analytics.logEvent("ONBOARD_STEP_4_CLICK_DONE")
		analytics.logEvent(if (binding.checkBoxSecond.isChecked) "ONBOARD_STEP_4_DEFAULT_RESPONSE" else "ONBOARD_STEP_4_CREATE_RESPONSE")

		// If the launching intent carries "winkReplyAll", the app goes straight to MainActivity
		// instead of the next welcome step.
		if (requireActivity().intent.hasExtra("winkReplyAll")) {
			val i = Intent(context, MainActivity::class.java)
			startActivity(i)
		}
		else {
			(requireActivity() as WelcomeActivity).scheduleAdvance()
		}
	}

	private fun updateSendButtonState()
	{
		binding.button.isEnabled = binding.editText.text.toString().trim().isNotEmpty()
	}

	companion object
	{
		private fun hideKeyboardOnFocusLost(v: View, hasFocus: Boolean)
		{
			if (!hasFocus) {
				AMUtils.hideSoftInput(v)
			}
		}
	}
}
