/*
 * A fragment screen that edits profile fields: the postal code or city, location, spoken languages
 * and date of birth. When the view is created it subscribes to the view model's LiveData streams,
 * wires click and text listeners, then asks the view model to load options. The progress bar stays
 * visible and the scroll view hidden until the options array arrives. Typing pushes the trimmed
 * postal text into the view model, the date picker answers through a fragment result listener, and
 * language choices are written straight into the option object's own list. Saving validates first;
 * success broadcasts a local intent and pops the back stack, and API failures show a snackbar.
 */
package app.profile.edit

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiChoiceAdapter
import app.auth.ApiException
import app.binding.ScrollEditBinding
import app.core.AMUtils
import app.list.CustomSnackbar
import app.ui.OnSubMenuBackListener
import app.signup.country.SignUpCountryResolver
import app.ui.common.formatLongDate
import app.ui.common.observeNonNull
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.error.ApiError
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileEditViewModel
import timber.log.Timber
import java.util.Calendar

class ProfileEditFragment : Fragment() {

    /**
     * Assigned in onCreateView; every handler below reads it, so touching it before the view
     * exists throws.
     */
    private lateinit var binding: ScrollEditBinding
    private val profileViewModel: ProfileEditViewModel by viewModel()
    /**
     * Used only to pick which style of language dialog is shown.
     */
    private val sessionManager: SignUpCountryResolver by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ScrollEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each observer ignores null values, so every handler below only ever runs with a non-null
        // payload.
        with(profileViewModel) {
            observeNonNull(optionsLiveData) { manageProfileOptions(it) }
            observeNonNull(zipOrCityLiveData) { updatePostalCodeData(it) }
            observeNonNull(locationLiveData) { updateLocationData(it) }
            observeNonNull(languagesLiveData) { updateLanguageSpokenData(it) }
            observeNonNull(dateOfBirthLiveData) { updateDobData(it) }
            observeNonNull(fallbackOptionsLiveData) { manageUpdateProfile(it) }
            observeNonNull(errorLiveData) { manageUpdateProfileError(it) }
            observeNonNull(validationErrorLiveData) { managePostalCodeError(it) }
        }

        initViews()
        profileViewModel.loadOptions()
    }

    private fun handleBackButton() {
        // Returns silently when the host activity does not implement the listener, so the back tap
        // then does nothing.
        val subMenuBackListener = requireActivity() as? OnSubMenuBackListener ?: return
        subMenuBackListener.onSubMenuBack()
    }

    private fun initViews() {
        binding.headerSection.root.visibility = View.VISIBLE
        binding.headerSection.title.setText(R.string.edit_caption_zip_or_city)
        binding.scrollView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.headerSection.image.setOnClickListener { onBackButtonClick(it) }
        binding.headerSection.subtitle.setOnClickListener { onSaveClick(it) }

        // open the keyboard for the postal code field on tap of its row
        binding.fourthRow.setOnClickListener { onClearPostalClick(it) }
        binding.firstRow.setOnClickListener { onDobClick(it) }
        // The date dialog must publish its result under exactly this request key, or
        // onDatePickerResult never fires; the listener is tied to this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener("RK_DATE_PICKER_DIALOG_FRAGMENT", this) { requestKey, result ->
            onDatePickerResult(requestKey, result)
        }
        // Fires on every change, including the programmatic setText in updatePostalCodeData, so
        // the loaded value also reaches the view model.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                profileViewModel.setZipOrCityValue(binding.editText.text.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun onBackButtonClick(view: View) {
        handleBackButton()
    }

    private fun onSaveClick(view: View) {
        savePostalCode()
    }

    private fun onClearPostalClick(view: View) {
        AMUtils.showKeyboard(binding.editText)
    }

    private fun onDobClick(view: View) {
        showDatePicker()
    }

    private fun onDatePickerResult(requestKey: String, result: Bundle) {
        profileViewModel.onDateOfBirthSet(result)
    }

    private fun showDatePicker() {
        // The dialog is shown on the parent fragment manager, the same manager the result listener
        // is registered on.
        profileViewModel.getDateOfBirthValue().show(parentFragmentManager, "TAG_DATE_PICKER_DIALOG_FRAGMENT")
    }

    private fun savePostalCode() {
        // The empty-field message is passed in so the view model can report it. A false result
        // starts no save and leaves the spinner hidden.
        val valid = profileViewModel.validateField(binding.editText.text.toString().trim(), getString(R.string.error_empty_zip_code))

        if (valid) {
            binding.progressBar.visibility = View.VISIBLE
            AMUtils.hideSoftInput(binding.editText)
            profileViewModel.saveOptions()
        }
    }

    private fun managePostalCodeError(message: String?) {
        message?.let { binding.editText.error = it }
    }

    private fun manageProfileOptions(manageProfileOptions: Array<out ManageProfileOptions>?) {
        // The array's contents are not used here; its arrival only switches the screen from
        // loading to content.
        manageProfileOptions?.let {
            binding.scrollView.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun updatePostalCodeData(manageProfileOptions: ManageProfileOptions?) {
        manageProfileOptions?.let {
            binding.statusText.text = it.label
            // A missing name hides the postal row, yet the edit text below is still filled with
            // the value.
            if (it.name == null) {
                binding.fourthRow.visibility = View.GONE
            }
            binding.editText.setText(it.value)
        }
    }

    private fun updateLocationData(manageProfileOptions: ManageProfileOptions?) {
        manageProfileOptions?.let {
            binding.addressText.text = it.label
            binding.noteText.text = it.value
        }
    }

    private fun updateLanguageSpokenData(manageProfileOptions: ManageProfileOptions?) {
        // Assigned even when the option is null, which clears the label.
        binding.phoneText.text = manageProfileOptions?.label

        manageProfileOptions?.languageSpokenValue?.let {
            val captionTextView = binding.captionText
            // An empty display string falls back to the "unknown" text, the same rule the dialog's
            // OK button applies.
            var captionText: CharSequence = profileViewModel.getLanguagesDisplayNames(it)
            if (captionText.isEmpty()) {
                captionText = getString(R.string.unknown)
            }

            captionTextView.text = captionText

            manageProfileOptions.options?.let { optionsList ->

                val options = ManageProfileOptions.getOptionsNameList(optionsList).toTypedArray()
                // This array is captured by the row's click listener; each dialog fills it from the
                // saved values, so checks left by a cancelled dialog do not carry over.
                val selectedItems = BooleanArray(options.size)

                binding.secondRow.setOnClickListener {
                    onLanguageClick(
                        captionTextView,
                        options,
                        selectedItems,
                        manageProfileOptions,
                        optionsList,
                        it
                    )
                }
            }
        }
    }

    private fun onLanguageClick(
        languageTextView: TextView,
        options: Array<String>,
        selectedItems: BooleanArray,
        manageProfileOptions: ManageProfileOptions,
        optionsList: ArrayList<ManageProfileOptions.Option>,
        view: View
    ) {
        val builder = AlertDialog.Builder(requireActivity())
        // A language is pre-checked when its option id is among the saved values.
        for (i in selectedItems.indices) {
            selectedItems[i] = manageProfileOptions.languageSpokenValue?.contains(optionsList[i]?.id ?: "") ?: false
        }

        // Both dialog styles write checks into the same selectedItems array, so the OK handler
        // below works the same way for either.
        if (sessionManager.isRestrictedCountry()) {
            val dialogView = LayoutInflater.from(languageTextView.context).inflate(R.layout.dialog_choice, null)
            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(languageTextView.context)
            recyclerView.adapter = MultiChoiceAdapter(options, selectedItems) { _, which, isChecked ->
                selectedItems[which] = isChecked
            }
            builder.setView(dialogView)
        } else {
            builder.setMultiChoiceItems(options, selectedItems) { _, which, isChecked ->
                selectedItems[which] = isChecked
            }
        }
        builder
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val languageList = manageProfileOptions.languageSpokenValue
                // The saved list is cleared and rebuilt in place, so the new choice lives in the
                // option object received from the view model rather than in a copy. Checked
                // entries are added in option order.
                languageList?.clear()
                for (i in selectedItems.indices) {
                    if (selectedItems[i]) {
                        manageProfileOptions.languageSpokenValue?.add(optionsList[i]?.id ?: "")
                    }
                }

                var languages: CharSequence = profileViewModel.getLanguagesDisplayNames(manageProfileOptions.languageSpokenValue ?: arrayListOf())
                if (languages.isEmpty()) {
                    languages = getString(R.string.unknown)
                }
                languageTextView.text = languages
            }
            .create()
            .show()
    }

    private fun updateDobData(manageProfileOptions: ManageProfileOptions?) {
        manageProfileOptions?.value?.let {
            try {
                val calendar = Calendar.getInstance()
                val dateRegex = "-"
                // Expects "year-month-day". For "1990-04-07" the parts are 1990, 4 and 7, and the
                // month is set to 3 because Calendar months start at zero. Missing or non-numeric
                // parts throw, are logged, and leave the date text as it was; the label below is
                // still set.
                val dateParts = dateRegex.toRegex().split(it,0)
                calendar.set(Calendar.YEAR, dateParts[0].toInt())
                calendar.set(Calendar.MONTH, dateParts[1].toInt() - 1)
                calendar.set(Calendar.DATE, dateParts[2].toInt())
                binding.emailText.text = calendar.time.formatLongDate()
            } catch (ex: java.lang.Exception) {
                Timber.e(ex)
            }
            binding.nameText.text = manageProfileOptions.label
        }
    }

    private fun manageUpdateProfile(response: Array<out ManageProfileOptions>?) {
        response ?: return
        // Hidden before the isAdded check, so the spinner stops even if the fragment is leaving.
        binding.progressBar.visibility = View.GONE
        // Guards requireActivity and requireContext, which throw once the fragment is detached.
        if (isAdded && activity != null) {
            // notify about profile change
            val intent = Intent("profile_info_updated")
            // Other parts of the app can listen for the "profile_info_updated" action to refresh
            // the profile.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)

            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun manageUpdateProfileError(throwable: Throwable?) {
        throwable ?: return

        // A throwable that is not an ApiException is only logged and the spinner hidden; the user
        // sees no message.
        Timber.d(throwable, "updateProfile error")

        binding.progressBar.visibility = View.GONE

        if (throwable is ApiException) {
            val message: String
            when {
                throwable.kind == ApiException.ErrorKind.NETWORK -> message = getString(R.string.error_network)
                throwable.kind == ApiException.ErrorKind.HTTP -> {
                    // For HTTP errors the first non-null field message wins, in the order zip,
                    // dateOfBirth, city. If both zip and city are set, the zip text is shown; with
                    // none of them, or an unparsable body, the general error is used.
                    message = ApiError.fromRetrofitException(throwable)
                        ?.errors
                        ?.let {
                            return@let when {
                                it.zip != null ->  it.zip
                                it.dateOfBirth != null -> it.dateOfBirth
                                it.city != null -> it.city
                                else -> null
                            }
                        }
                        ?: getString(R.string.error_general)
                }
                else -> message = getString(R.string.error_general)
            }

            // Checked again before requireActivity, since the snackbar is attached to the
            // activity's content view.
            if (isAdded) {
                CustomSnackbar.make(requireActivity().findViewById(android.R.id.content),
                    message,
                    R.drawable.ic_error_white_24dp,
                    R.drawable.material_red_600,
                    0)
                    .show()
            }
        }
    }
}
