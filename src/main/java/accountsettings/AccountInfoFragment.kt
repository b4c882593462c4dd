/*
 * Runs the account settings screen, where the user edits username, password, email, language, time
 * zone and security question and answer. onViewCreated subscribes to the view model's LiveData
 * streams before asking it to load profile options and delete-account info, and each stream fills
 * one form section or toggles the footer loading indicator. Every edit goes into the view model,
 * and setSaveEnabled then asks hasUnsavedChanges whether Save should be enabled. Saving from the
 * bar button, the back callback or menu item 0 runs validateForm first, then shows the footer and
 * calls submitPasswordChange. binding is set in onCreateView, so every handler here needs the view
 * to exist.
 */
package accountsettings

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.content.ContextCompat
import api.Result
import changepassword.NewChangePasswordDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.SuggestedUserName
import com.norravel.ashleymadison.xgen.data.model.UsernameSuggestion
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountInfo
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.ui.main.MainViewModel
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.AccountInfoViewModel
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.delete.DeleteAccountActivity
import com.google.gson.JsonArray
import app.ui.common.maskEmail
import app.ui.common.observeNonNull
import app.binding.AccountInfoBinding
import app.list.ChangePasswordDialog
import app.list.UpdateProfileDialog
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.settings.SubMenuFragment
import app.core.AMUtils

/**
 * Receives change-password and update-profile dialog outcomes through the two onResult overloads,
 * and serves as the shared item-selected listener for all three spinners.
 */
class AccountInfoFragment :
    SubMenuFragment(),
    ChangePasswordDialog.ChangePasswordActionHandler,
    UpdateProfileDialog.UpdateProfileActionHandler,
    AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView, which runs before onViewCreated registers the observers and
     * listeners that read it.
     */
    private lateinit var binding: AccountInfoBinding

    private val accountInfoViewModel: AccountInfoViewModel by viewModel()
    private val mainViewModel: MainViewModel by activityViewModel()

    /**
     * Captured in onCreateOptionsMenu and null before that. setSaveEnabled reads it with safe
     * calls, so an earlier call skips the menu part.
     */
    private var optionsMenu: Menu? = null

    /**
     * Replaced by applyUsernameSuggestion whenever a valid suggestion arrives.
     * onSuggestedUsernameClick reads this field, not the adapter that existed when the listener
     * was set.
     */
    private var usernameAdapter: ArrayAdapter<String>? = null
    /**
     * Filled by bindEmailForm. clearEmailAddress sends a verification email only when this is
     * non-null.
     */
    private var currentEmail: String? = null
    /**
     * Stored only once the translation chain is present. Until then, tapping the delete section
     * does nothing.
     */
    private var deleteAccountInfo: DeleteAccountInfo? = null

    /**
     * Only the security-question spinner passes disableFirst = true. The language, time zone and
     * username lists keep every row selectable.
     */
    private class SelectableItemAdapter(
        context: Context,
        layout: Int,
        items: List<String>,
        private val disableFirst: Boolean
    ) : ArrayAdapter<String>(context, layout, items) {
        /**
         * With disableFirst, isEnabled(0) is false and isEnabled(1) is true, so the first dropdown
         * row can't be picked. Without it, every position is enabled.
         */
        override fun isEnabled(position: Int): Boolean = if (disableFirst) position != 0 else true
    }

    private fun selectSecurityQuestion(position: Int) {
        accountInfoViewModel.onSecurityQuestionSelected(position)
    }

    /**
     * Lets a tap anywhere on the row open the spinner's dropdown, the same way the language and
     * time zone rows do.
     */
    private fun triggerSecurityQuestionSpinner(unused: View) {
        binding.spinnerTwo.performClick()
    }

    /**
     * Both password entry points end in requestPasswordChange, which passes this fragment as the
     * handler for the dialog's result.
     */
    private fun handlePasswordEditClick(unused: View) {
        requestPasswordChange()
    }

    private fun handleUpdatePasswordClick(unused: View) {
        requestPasswordChange()
    }

    private fun focusUserNameField(unused: View) {
        focusEditText(binding.txtUserNameValue)
    }

    private fun focusSecurityAnswerField(unused: View) {
        focusEditText(binding.txtSecurityAnswerValue)
    }

    private fun handleEmailRefreshClick(unused: View) {
        clearEmailAddress()
    }

    /**
     * Bound to both the password section and the read-only password field. The chosen dialog
     * arrives later through passwordLimitGkLiveData.
     */
    private fun handleRefreshClick(unused: View) {
        showLoading()
    }

    private fun handleBackClick(unused: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * When validation fails, the fields show errors and nothing is submitted. The keyboard is
     * hidden only on success.
     */
    private fun handleSaveClick(unused: View) {
        if (validateForm()) {
            AMUtils.hideSoftInput(view)
            submitChanges()
        }
    }

    private fun triggerLanguageSpinner(unused: View) {
        binding.spinnerOne.performClick()
    }

    private fun triggerTimeZoneSpinner(unused: View) {
        binding.spinnerThree.performClick()
    }

    /**
     * Used when the fetched flag is false or null, instead of NewChangePasswordDialog.
     */
    private fun openVerificationFlow() {
        accountInfoViewModel.showFirstDialog(this)
    }

    private fun openDeleteAccountScreen(unused: View) {
        deleteAccountInfo?.let { info ->
            DeleteAccountActivity.start(requireContext(), info)
        }
    }

    /**
     * onItemSelected calls setSaveEnabled again right after this, so the Save state is computed
     * twice for one spinner change.
     */
    private fun selectTimeZone(position: Int) {
        accountInfoViewModel.selectTimezone(position)
        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
    }

    private fun selectLanguage(position: Int) {
        accountInfoViewModel.selectLanguage(position)
        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
    }

    /**
     * Empties the visible email field, shows the footer and requests a verification email. The
     * footer is hidden again by verificationEmailResult or verificationEmailException. Nothing is
     * sent when no email has been bound yet.
     */
    private fun clearEmailAddress() {
        binding.labelFive.text = ""
        binding.footer.visibility = View.VISIBLE
        currentEmail?.let {
            accountInfoViewModel.sendVerificationEmail(
                it,
                "email address form on settings page - Native Android"
            )
        }
    }

    /**
     * Focus is requested before the field is made focusable in touch mode. The cursor then goes to
     * the end of the text. SHOW_IMPLICIT is only a request, and the input method may ignore it.
     */
    private fun focusEditText(text: EditText) {
        text.requestFocus()
        text.isFocusableInTouchMode = true
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
        text.setSelection(text.text.length)
    }

    /**
     * index is a menu position, and every caller passes 0 to match the single Done item. The menu
     * item is toggled only when isBackEnabled is false; otherwise only the bar's Save button
     * changes.
     */
    private fun setSaveEnabled(index: Int, enabled: Boolean) {
        binding.includedBar.saveButton.isEnabled = enabled
        binding.includedBar.saveButton.isClickable = enabled
        if (isBackEnabled().not()) {
            optionsMenu?.getItem(index)?.isVisible = enabled
        }
    }

    /**
     * Runs at the end of onViewCreated, after the observers are in place. The three spinners share
     * this fragment as listener, and onItemSelected tells them apart by view id.
     */
    private fun bindClickListeners() {
        binding.sectionOne.setOnClickListener { openDeleteAccountScreen(it) }
        binding.actionButton.setOnClickListener { handleEmailRefreshClick(it) }
        binding.sectionThree.setOnClickListener { triggerLanguageSpinner(it) }
        binding.sectionSeven.setOnClickListener { triggerTimeZoneSpinner(it) }
        binding.sectionSix.setOnClickListener { triggerSecurityQuestionSpinner(it) }
        binding.sectionTwo.setOnClickListener { handlePasswordEditClick(it) }
        binding.labelFive.setOnClickListener { handleUpdatePasswordClick(it) }
        binding.sectionEight.setOnClickListener { focusUserNameField(it) }
        binding.sectionFive.setOnClickListener { focusSecurityAnswerField(it) }
        binding.sectionFour.setOnClickListener { handleRefreshClick(it) }
        binding.inputOne.setOnClickListener { handleRefreshClick(it) }
        binding.spinnerOne.onItemSelectedListener = this
        binding.spinnerThree.onItemSelectedListener = this
        binding.spinnerTwo.onItemSelectedListener = this
        binding.includedBar.backButton.setOnClickListener { handleBackClick(it) }
        binding.includedBar.saveButton.setOnClickListener { handleSaveClick(it) }
        // The username and answer watchers both call onSecurityAnswerChangedText, which pushes
        // both fields to the view model, so an edit in either one refreshes both. afterTextChanged
        // also fires for programmatic setText calls from the update methods.
        binding.txtUserNameValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                onSecurityAnswerChangedText(editable)
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
        })
        binding.txtSecurityAnswerValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                onSecurityAnswerChangedText(editable)
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
        })
        // Keyed by the same string used as the dialog's tag in showNewChangePasswordDialog, and
        // tied to this fragment's lifecycle. getInt returns 0 when the code is missing, and
        // RESULT_OK is -1, so a missing code counts as not OK and nothing is stored.
        parentFragmentManager.setFragmentResultListener(
            "NEW_CHANGE_PASSWORD_DIALOG",
            this
        ) { _, bundle ->
            val resultCode = bundle.getInt("NEW_CHANGE_PASSWORD_RESULT_CODE")
            if (resultCode == Activity.RESULT_OK) {
                // Uses the untyped getParcelable, with the type taken from the generic argument.
                @Suppress("DEPRECATION")
                val data = bundle.getParcelable<PostChangePasswordRequest>("NEW_CHANGE_PASSWORD_DATA")
                accountInfoViewModel.setPendingChangePasswordRequest(data)
            }
        }
    }

    private fun showNewChangePasswordDialog() {
        val dialog = NewChangePasswordDialog()
        dialog.show(parentFragmentManager, "NEW_CHANGE_PASSWORD_DIALOG")
    }

    /**
     * Called from both text watchers with the edited Editable. trackEditUsernameClick fires on
     * every change in either field, not only the username field.
     */
    private fun onSecurityAnswerChangedText(editable: Editable?) {
        accountInfoViewModel.onUsernameChanged(binding.txtUserNameValue.text, editable)
        accountInfoViewModel.onSecurityAnswerChanged(binding.txtSecurityAnswerValue.text, editable)
        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
        accountInfoViewModel.trackEditUsernameClick()
    }

    private fun createAdapter(
        layout: Int,
        list: List<String>,
        disableFirst: Boolean = false
    ): ArrayAdapter<String> {
        return SelectableItemAdapter(requireContext(), layout, list, disableFirst)
    }

    /**
     * A non-null array means the email was sent. The footer and the send action are hidden, and
     * labelTwo appears in their place.
     */
    private fun verificationEmailResult(array: JsonArray?) {
        if (array != null) {
            binding.footer.visibility = View.GONE
            binding.labelTwo.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE
        }
    }

    /**
     * A null throwable is ignored, so the footer stays as it was.
     */
    private fun verificationEmailException(throwable: Throwable?) {
        throwable?.let {
            Logger.e(it.localizedMessage, "sendVerificationEmail error")
            binding.footer.visibility = View.GONE
        }
    }

    /**
     * Reveals the form that onCreateView hid, once the options have loaded.
     */
    private fun manageProfileResult(options: Array<ManageProfileOptions>?) {
        if (options != null) {
            showProfileContent()
        }
    }

    /**
     * The value becomes the field's hint, not its text, so the username field starts empty. The
     * label also serves as its accessibility description.
     */
    private fun updateUserNameFormData(options: ManageProfileOptions?) {
        binding.labelEleven.text = options?.label
        binding.labelEleven.contentDescription = options?.label
        binding.txtUserNameValue.setHint(options?.value)
    }

    /**
     * Shows the password row and puts the value in inputOne. onCreateView removed inputOne's key
     * listener, so the value can't be typed over, and taps go to handleRefreshClick.
     */
    private fun updatePasswordFormData(options: ManageProfileOptions?) {
        binding.sectionFour.visibility = View.VISIBLE
        binding.labelEight.text = options?.label
        binding.labelEight.contentDescription = options?.label
        binding.inputOne.setText(options?.value)
    }

    private fun updateEmailFormData(options: ManageProfileOptions?) {
        bindEmailForm(options)
    }

    /**
     * Returns early when there is no option list, leaving the label set but the spinner without an
     * adapter. The selection is the value's index among the option ids: with ids [a, b, c] and
     * value b, position 1 is selected.
     */
    private fun updateLanguageFormData(options: ManageProfileOptions?) {
        binding.labelSix.text = options?.label
        binding.spinnerOne.contentDescription = options?.label
        val opts = options?.options ?: return
        val adapter = createAdapter(
            R.layout.support_simple_spinner_dropdown_item_settings,
            ManageProfileOptions.getOptionsNameList(opts),
            disableFirst = false
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerOne.adapter = adapter
        binding.spinnerOne.setSelection(
            ManageProfileOptions.getOptionsIdList(opts).indexOf(options?.value)
        )
    }

    /**
     * Reads the value as a 1-based number: "5" selects position 4, and "0" or a negative number is
     * clamped to 0, as is a null value. Unlike the language section, the label is still set when
     * there is no option list.
     */
    private fun updateTimeZoneFormData(options: ManageProfileOptions?) {
        val opts = options?.options
        if (opts != null) {
            val adapter = createAdapter(
                R.layout.support_simple_spinner_dropdown_item_settings,
                ManageProfileOptions.getOptionsNameList(opts),
                disableFirst = false
            )
            adapter.setDropDownViewResource(R.layout.support_simple_spiner_dropwdown_item)
            binding.spinnerThree.adapter = adapter
            binding.spinnerThree.setSelection(
                options?.value?.let { (it.toInt() - 1).coerceAtLeast(0) } ?: 0
            )
        }
        binding.labelTen.text = options?.label
        binding.spinnerThree.contentDescription = options?.label
    }

    /**
     * Unlike the time zone, the value here is used as a 0-based position: "3" selects position 3.
     * A null value selects position 0, the row that SelectableItemAdapter disables.
     */
    private fun updateSecurityQuestionFormData(options: ManageProfileOptions?) {
        binding.labelNine.text = options?.label
        binding.spinnerTwo.contentDescription = options?.label
        val opts = options?.options ?: return
        val adapter = createAdapter(
            R.layout.support_simple_spinner_dropdown_item_settings,
            ManageProfileOptions.getOptionsNameList(opts),
            disableFirst = true
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerTwo.adapter = adapter
        val selected = options?.value
        binding.spinnerTwo.setSelection(selected?.toInt() ?: 0)
    }

    /**
     * A null value disables the answer field and clears its error. A blank value empties the
     * field, and any other value is written as the answer text. The setText triggers the text
     * watcher, and updateAnswerFromFields then recomputes Save.
     */
    private fun updateSecurityQuestions(question: String?) {
        if (question == null) {
            binding.txtSecurityAnswerValue.isEnabled = false
            binding.txtSecurityAnswerValue.error = null
        } else {
            binding.txtSecurityAnswerValue.isEnabled = true
            if (question.isBlank().not()) {
                binding.txtSecurityAnswerValue.setText(question)
            } else {
                binding.txtSecurityAnswerValue.setText("")
            }
            updateAnswerFromFields()
        }
    }

    /**
     * Writes the stored answer into the field, which also runs the text watcher.
     */
    private fun updateSecurityAnswerFormData(options: ManageProfileOptions?) {
        binding.labelSeven.text = options?.label
        binding.txtSecurityAnswerValue.setText(options?.value)
    }

    /**
     * Any non-success result clears the username error and leaves the suggestion list unchanged.
     */
    private fun handleSuggestedUser(result: Result<UsernameSuggestion>) {
        if (result is Result.Success) {
            applyUsernameSuggestion(result.data)
        } else {
            binding.txtUserNameValue.error = null
        }
    }

    /**
     * The footer is always hidden. Only true asks the main view model to show user information,
     * and false or null does nothing more.
     */
    private fun handleUpdateProfileData(isSuccess: Boolean?) {
        binding.footer.visibility = View.GONE
        if (isSuccess == true) {
            mainViewModel.showUserInformation()
        }
    }

    /**
     * Passes isAdded along so the view model can tell whether the fragment is still attached when
     * it reports the error.
     */
    private fun handleUpdateProfileError(throwable: Throwable?) {
        binding.footer.visibility = View.GONE
        accountInfoViewModel.notifyViewError(isAdded, throwable)
    }

    /**
     * The elvis return runs before the assignment, so deleteAccountInfo is set only when the whole
     * translation chain is non-null.
     */
    private fun onDeleteAccountInfoLoaded(info: DeleteAccountInfo?) {
        val translation = info?.deleteAccountInfoTranslation?.deleteAccountTranslation
            ?: return
        deleteAccountInfo = info
        binding.labelThree.text = info.deleteAccountInfoTranslation.deleteAccountTranslation.deleteAccountInfo.title
    }

    /**
     * true opens NewChangePasswordDialog, while false or null opens the verification flow. Either
     * way the footer is hidden first.
     */
    private fun onNewChangePasswordGkFetched(allowed: Boolean?) {
        binding.footer.visibility = View.GONE
        when (allowed) {
            true -> showNewChangePasswordDialog()
            else -> openVerificationFlow()
        }
    }

    /**
     * Only true shows the footer, and false or null hides it.
     */
    private fun onNewChangePasswordLoader(isLoading: Boolean?) {
        when (isLoading) {
            true -> binding.footer.visibility = View.VISIBLE
            else -> binding.footer.visibility = View.GONE
        }
    }

    private fun configureWindowInsets() {
        binding.root.setOnApplyWindowInsetsListener { v, insets -> applyWindowInsets(v, insets) }
        // On API 30+ the window draws behind the keyboard and system bars, and applyWindowInsets
        // pads the root by the IME and bar sizes instead. Below 30 the window resizes itself, so the listener adds no
        // padding.
        if (Build.VERSION.SDK_INT >= 30) {
            requireActivity().window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    /**
     * An INVALID or BAD result is shown as the raw result string on the field, and the current
     * list is emptied. Any other result replaces the adapter with the new suggestions. In both
     * branches the dropdown is filtered by the current text to refresh what is shown.
     */
    private fun applyUsernameSuggestion(suggestion: UsernameSuggestion) {
        if (suggestion.result == "INVALID" || suggestion.result == "BAD") {
            binding.txtUserNameValue.error = suggestion.result
            usernameAdapter?.clear()
            usernameAdapter?.notifyDataSetChanged()
            usernameAdapter?.filter?.filter(binding.txtUserNameValue.text.toString())
        } else {
            binding.txtUserNameValue.error = null
            usernameAdapter = createAdapter(
                android.R.layout.simple_dropdown_item_1line,
                suggestion.suggestions.toMutableList(),
                disableFirst = false
            )
            usernameAdapter?.notifyDataSetChanged()
            binding.txtUserNameValue.setAdapter(usernameAdapter)
            usernameAdapter?.filter?.filter(binding.txtUserNameValue.text.toString())
        }
    }

    /**
     * On API 30+, the keyboard and system-bar insets are requested together and applied as root
     * padding. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        if (Build.VERSION.SDK_INT >= 30) {
            val bars = insets.getInsets(WindowInsets.Type.ime() or WindowInsets.Type.systemBars())
            binding.root.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        }
        return insets
    }

    /**
     * A disabled option greys out and locks the password section and email field, but nothing here
     * re-enables them later. Example: a blank email shows the new-address text with the send
     * action hidden, isVerified 0 or null shows it with the action visible, and any other
     * isVerified value shows the verified text in its colour. labelTwo is hidden on every bind.
     */
    private fun bindEmailForm(options: ManageProfileOptions?) {
        if (options?.isDisabled == true) {
            binding.sectionTwo.setBackgroundResource(R.drawable.rectangle_border_disabled)
            binding.sectionTwo.isClickable = false
            binding.labelFive.isEnabled = false
        }
        currentEmail = options?.value
        binding.labelFour.text = options?.label
        if (AMUtils.isNotBlank(options?.value)) {
            binding.labelFive.hint = options?.value?.maskEmail()
        }
        if (!AMUtils.isNotBlank(options?.value)) {
            showMessageWithColor(R.string.new_emai_address, R.color.black0, View.GONE)
        } else if (options?.isVerified != null) {
            if (options.isVerified == 0) {
                showMessageWithColor(R.string.new_emai_address, R.color.black0, View.VISIBLE)
            } else {
                showMessageWithColor(R.string.email_verified, R.color.textVerifiedColor, View.GONE)
            }
        } else {
            showMessageWithColor(R.string.new_emai_address, R.color.black0, View.VISIBLE)
        }
        binding.labelTwo.visibility = View.GONE
    }

    /**
     * Save starts disabled because nothing has been edited yet when the form first appears.
     */
    private fun showProfileContent() {
        setSaveEnabled(0, false)
        binding.scrollView.visibility = View.VISIBLE
        binding.footer.visibility = View.GONE
    }

    private fun updateAnswerFromFields() {
        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
    }

    /**
     * labelOne is always made visible. The visibility argument applies only to the send action
     * button.
     */
    private fun showMessageWithColor(textId: Int, colorId: Int, visibility: Int) {
        binding.labelOne.visibility = View.VISIBLE
        binding.labelOne.text = getString(textId)
        binding.labelOne.setTextColor(ContextCompat.getColor(requireContext(), colorId))
        binding.actionButton.visibility = visibility
    }

    /**
     * Shows the footer while the flag is fetched. onNewChangePasswordGkFetched hides it and picks
     * the dialog.
     */
    private fun showLoading() {
        binding.footer.visibility = View.VISIBLE
        accountInfoViewModel.fetchNewChangePasswordGkAndContinue()
    }

    /**
     * On success, a non-null value updates the stored email, and the result dialog is shown even
     * when value is null. Save is recomputed whether or not the change succeeded.
     */
    override fun onResult(success: Boolean, value: String?) {
        if (success) {
            value?.let {
                accountInfoViewModel.updateEmailValue(it)
            }
            accountInfoViewModel.showRetryDialog(R.string.email_change_result_title, R.string.email_change_result_message, R.string.email_change_result_button)
        }
        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
    }

    /**
     * The new password is also written into the read-only field, so the form shows the updated
     * value.
     */
    override fun onResult(success: Boolean, newPassword: String, currentPassword: String) {
        if (success) {
            accountInfoViewModel.updatePasswordValue(newPassword, currentPassword)
            binding.inputOne.setText(newPassword)
        }
        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
    }

    private fun requestPasswordChange() {
        accountInfoViewModel.showSecondDialog(this)
    }

    /**
     * Follows the same path as the Save button and does not submit when validation fails.
     */
    override fun onBackClicked() {
        if (validateForm()) {
            AMUtils.hideSoftInput(view)
            submitChanges()
        }
    }

    /**
     * Because this returns true, onCreateView never enables the options menu and setSaveEnabled
     * never toggles the Done item.
     */
    override fun isBackEnabled(): Boolean = true

    override fun onViewReady() {
        setHasOptionsMenu(false)
        binding.includedBar.root.visibility = View.VISIBLE
        binding.includedBar.titleView.setText(R.string.account_info)
    }

    /**
     * The Done item gets id 0 and, after clear, is the only item, so index 0 and id 0 refer to the
     * same item. It starts hidden until setSaveEnabled shows it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        menu.clear()
        val actionDone = 0
        val doneItem = menu.add(Menu.NONE, actionDone, Menu.NONE, getString(R.string.done))
        doneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.getItem(actionDone).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Stops at the first failure: the username is checked first, then the security answer. A null
     * error means valid. An empty string shows the generic invalid-answer text, and any other
     * string is shown as given.
     */
    protected fun validateForm(): Boolean {
        val usernameError = accountInfoViewModel.validateUsername()
        if (usernameError != null) {
            binding.txtUserNameValue.error = usernameError
            return false
        }
        val questionPosition = binding.spinnerTwo.selectedItemPosition
        val answer = binding.txtSecurityAnswerValue.text.toString()
        val answerError = accountInfoViewModel.validateNewPasswordCheck(questionPosition, answer)
        if (answerError != null) {
            if (answerError == "") {
                binding.txtSecurityAnswerValue.error = getString(R.string.please_enter_a_valid_answer)
            } else {
                binding.txtSecurityAnswerValue.error = answerError
            }
            return false
        }
        return true
    }

    /**
     * The form is hidden and the footer shown until manageProfileResult reveals the content.
     * Removing inputOne's key listener blocks typing but keeps its click listener working. The
     * username dropdown and its item click listener are set up only when the suggestion model has
     * a non-null list.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isBackEnabled().not()) {
            setHasOptionsMenu(true)
        }
        binding = AccountInfoBinding.inflate(inflater, container, false)
        binding.inputOne.keyListener = null
        val names = SuggestedUserName().suggestions
        if (names != null) {
            usernameAdapter = createAdapter(
                android.R.layout.simple_dropdown_item_1line,
                names.toMutableList(),
                disableFirst = false
            )
            binding.txtUserNameValue.setAdapter(usernameAdapter)
            binding.txtUserNameValue.setOnItemClickListener { parent, view, position, id ->
                onSuggestedUsernameClick(parent, view, position, id)
            }
        }
        binding.scrollView.visibility = View.GONE
        binding.footer.visibility = View.VISIBLE
        return binding.root
    }

    /**
     * position indexes whichever adapter the usernameAdapter field holds at click time.
     */
    private fun onSuggestedUsernameClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        accountInfoViewModel.onUsernameChanged(selectedUsername = usernameAdapter?.getItem(position))
        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
    }

    /**
     * Spinners also report selections made by setSelection and by their first layout, so loading
     * option lists in the update methods feeds back into the view model here. An unknown id is
     * only logged, and Save is still recomputed.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (parent?.id) {
            R.id.spinner_one -> selectLanguage(position)
            R.id.spinner_two -> selectSecurityQuestion(position)
            R.id.spinner_three -> selectTimeZone(position)
            else -> Logger.e("View not found")
        }

        setSaveEnabled(0, accountInfoViewModel.hasUnsavedChanges())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    /**
     * Item 0 is the Done item from onCreateOptionsMenu. Home finishes the activity, and other ids
     * go to the superclass. Every handled id returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            0 -> if (validateForm()) {
                AMUtils.hideSoftInput(view)
                submitChanges()
            }
            android.R.id.home -> requireActivity().finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The message helper is set and the observers registered before the two load requests, so
     * their results reach the handlers. Click listeners are bound last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        accountInfoViewModel.setView(MessageDisplayHelper(activity))
        configureWindowInsets()
        observeNonNull(accountInfoViewModel.translationsLiveData, ::verificationEmailResult)
        observeNonNull(accountInfoViewModel.errorLiveData, ::verificationEmailException)
        observeNonNull(accountInfoViewModel.manageProfileOptionsLiveData, ::manageProfileResult)
        observeNonNull(accountInfoViewModel.usernameOptionsLiveData, ::updateUserNameFormData)
        observeNonNull(accountInfoViewModel.passwordOptionsLiveData, ::updatePasswordFormData)
        observeNonNull(accountInfoViewModel.emailOptionsLiveData, ::updateEmailFormData)
        observeNonNull(accountInfoViewModel.languageOptionsLiveData, ::updateLanguageFormData)
        observeNonNull(accountInfoViewModel.timezoneOptionsLiveData, ::updateTimeZoneFormData)
        observeNonNull(accountInfoViewModel.securityQuestionOptionsLiveData, ::updateSecurityQuestionFormData)
        observeNonNull(accountInfoViewModel.securityAnswerPrefillLiveData, ::updateSecurityQuestions)
        observeNonNull(accountInfoViewModel.securityAnswerOptionsLiveData, ::updateSecurityAnswerFormData)
        observeNonNull(accountInfoViewModel.usernameSuggestionsLiveData, ::handleSuggestedUser)
        observeNonNull(accountInfoViewModel.passwordRequiresCurrentLiveData, ::handleUpdateProfileData)
        observeNonNull(accountInfoViewModel.putProfileErrorLiveData, ::handleUpdateProfileError)
        observeNonNull(accountInfoViewModel.deleteAccountInfoLiveData, ::onDeleteAccountInfoLoaded)
        observeNonNull(accountInfoViewModel.passwordLimitGkLiveData, ::onNewChangePasswordGkFetched)
        observeNonNull(accountInfoViewModel.loadingLiveData, ::onNewChangePasswordLoader)

        accountInfoViewModel.fetchManageProfile()
        accountInfoViewModel.getDeleteAccountInfo()

        bindClickListeners()
    }

    /**
     * Shows the footer during submission. handleUpdateProfileData and handleUpdateProfileError
     * hide it again.
     */
    protected fun submitChanges() {
        binding.footer.visibility = View.VISIBLE
        accountInfoViewModel.submitPasswordChange()
    }

    override fun onDestroyView() {
        // From API 34 the activity draws edge to edge itself (BaseActivity), so only 30-33 get the window back.
        if (Build.VERSION.SDK_INT in 30 until Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requireActivity().window.setDecorFitsSystemWindows(true)
        }
        super.onDestroyView()
    }
}
