/*
 * Lets the user edit profile details: relationship status, date of birth, height, weight, body
 * type, limits, ethnicity, languages and a discreet match value. newInstance packs the profile map
 * and optional status and discreet-match data into arguments, and onViewCreated unpacks them, sets
 * up the status and discreet sections and passes everything to the view model. The view model's
 * LiveData then drives the spinners, seek bars, labels and date picker, while user input goes back
 * to it by field key and index. Dialog results come back through fragment result listeners on the
 * parent fragment manager, and submitting hands the view model the parent fragment as the
 * listener.
 */
package myprofile.info

import app.adapter.MultiChoiceAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyProfileEditInfoBinding
import app.signup.country.SignUpCountryResolver
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.DatePickerDialogModel
import com.norravel.ashleymadison.xgen.data.model.elreto.DiscreetOption
import com.norravel.ashleymadison.xgen.data.model.profile.DiscreetPersonaFieldMyProfile
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileEditElreToUiData
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileForm
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileFormOption
import app.alertdialog.DatePickerDialogFragment
import app.elreto.myprofile.ElreToFragment as ElreToDialogFragment
import app.ui.common.observeNonNull
import app.ui.common.showBalloonAlignTop
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.onboarding2.ParagraphFragment as SignupParagraphFragment
import app.core.fromHtml

/**
 * Hosts the edit form and acts as the shared selection listener for all four spinners and both
 * seek bars, so each callback dispatches on the widget id.
 */
class MyProfileEditInfoFragment : Fragment(), AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
    private val viewModel: MyProfileEditInfoViewModel by viewModel()
    /**
     * Assigned in onCreateView, so every handler below assumes the view has already been created.
     */
    private lateinit var binding: MyProfileEditInfoBinding
    /**
     * Decides which languages dialog layout onLanguagesClicked builds.
     */
    private val service: SignUpCountryResolver by inject()

/**
 * Argument keys are written by newInstance and read back in onViewCreated; request keys pair each
 * dialog with the result listener registered in onViewCreated.
 */
companion object {
    /**
     * Request key of the discreet match dialog result.
     */
    private const val RK_MY_PROFILE_DISCREET_MATCH_DIALOG_FRAGMENT = "RK_MY_PROFILE_DISCREET_MATCH_DIALOG_FRAGMENT"

    /**
     * Tag of the [DatePickerDialogFragment].
     */
    private const val TAG_DATE_PICKER_DIALOG_FRAGMENT = "TAG_DATE_PICKER_DIALOG_FRAGMENT"
    // Request key whose result bundle onViewCreated reads as "year", "month" and "day_of_month"
    // ints.
    private const val RK_DATE_PICKER_DIALOG_FRAGMENT = "RK_DATE_PICKER_DIALOG_FRAGMENT"

    // Tag used when showElreToDialog shows the discreet match dialog.
    private const val TAG_MY_PROFILE_DISCREET_MATCH_DIALOG_FRAGMENT = "TAG_MY_PROFILE_DISCREET_MATCH_DIALOG_FRAGMENT"

    /**
     * Argument keys
     */
    private const val ARG_MANAGE_PROFILE_MODEL_MAP = "ARG_MANAGE_PROFILE_MODEL_MAP"
    // The tooltip under the next key is stored only together with this form, so a null form also
    // drops the tooltip.
    private const val ARG_RELATIONSHIP_STATUS_FORM = "ARG_RELATIONSHIP_STATUS_FORM"
    private const val ARG_RELATIONSHIP_STATUS_TOOLTIP = "ARG_RELATIONSHIP_STATUS_TOOLTIP"
    // Optional; when absent, setupElreTo leaves the discreet match section untouched.
    private const val ARG_EDIT_DISCREET_MATCHES_UI_DATA = "ARG_EDIT_DISCREET_MATCHES_UI_DATA"

        /**
         * Builds the fragment.
         *
         * @param mapProfileModels A [HashMap] that represents the profile info.
         * @param statusForm A [MyProfileForm] that represents the relationship status option.
         * @param elreTo A [MyProfileEditElreToUiData] that represents the discreet match data.
         * @param statusTooltip A [String] that represents the relationship status tooltip.
         * @return A new instance of fragment MyProfileEditInfoFragment.
         */
        fun newInstance(
            mapProfileModels: HashMap<String, ManageProfileModel>,
            statusForm: MyProfileForm?,
            elreTo: MyProfileEditElreToUiData?,
            statusTooltip: String?
        ) =
            MyProfileEditInfoFragment().apply {
                // The HashMap goes into the bundle as a Serializable, which is why onViewCreated
                // reads it back with getSerializable.
                arguments = bundleOf(
                    ARG_MANAGE_PROFILE_MODEL_MAP to mapProfileModels
                ).apply {
                    // Example: a null statusForm with a non-null statusTooltip stores neither key,
                    // so onViewCreated reads both as null.
                    statusForm?.let {
                        putParcelable(ARG_RELATIONSHIP_STATUS_FORM, it)
                        putString(ARG_RELATIONSHIP_STATUS_TOOLTIP, statusTooltip)
                    }
                    elreTo?.let {
                        putParcelable(ARG_EDIT_DISCREET_MATCHES_UI_DATA, elreTo)
                    }
                }
            }
    }

    /**
     * Creates the view.
     *
     * @param inflater The [LayoutInflater].
     * @param container The [ViewGroup].
     * @param savedInstanceState The [Bundle].
     * @return A [View] that represents the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = MyProfileEditInfoBinding.inflate(inflater, container, false).also {
        // Kept for later use; the returned root is what the fragment displays.
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Declared outside the arguments block so the tooltip click listener below can capture the
        // form read from arguments.
        var statusForm: MyProfileForm? = null

        // If arguments are null, this block and the argument-driven setup are skipped, but the
        // observers and click listeners below are still registered.
        arguments?.run {
            // The cast only checks that the value is a HashMap, not the types of its keys or
            // values.
            @Suppress("UNCHECKED_CAST")
            val result = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    ARG_MANAGE_PROFILE_MODEL_MAP, HashMap::class.java
                )
            } else {
                @Suppress("DEPRECATION") getSerializable(ARG_MANAGE_PROFILE_MODEL_MAP) as? HashMap<*, *>
            }) as HashMap<String, ManageProfileModel>? ?: return
            result
        }?.also { profiles ->
            statusForm = arguments?.getParcelable(ARG_RELATIONSHIP_STATUS_FORM)

            val statusTooltip = arguments?.getString(ARG_RELATIONSHIP_STATUS_TOOLTIP)

            val discreetMatchesData =
                arguments?.getParcelable<MyProfileEditElreToUiData>(ARG_EDIT_DISCREET_MATCHES_UI_DATA)

            // Both setup calls read flags from the view model before initialize receives the
            // arguments.
            setupRelationshipStatus(statusForm, statusTooltip)
            setupElreTo(discreetMatchesData)

            viewModel.initialize(profiles, statusForm, statusTooltip, discreetMatchesData)

            // Registered with this fragment as lifecycle owner; it reads a DiscreetOption under
            // "SELECTED_OPTION" and passes it, possibly null, to the view model.
            parentFragmentManager.setFragmentResultListener(
                RK_MY_PROFILE_DISCREET_MATCH_DIALOG_FRAGMENT,
                this,
            ) { _, result ->
                val option = result.getParcelable<DiscreetOption>("SELECTED_OPTION")
                viewModel.setDiscreetOption(option)
            }
        }

        // Each pair links a view model stream to the handler that renders it; most handlers also
        // tolerate a null value.
        viewModel.apply {
            observeNonNull(seekingOptions, ::onStatusSpinnerUpdate)
            observeNonNull(dateOfBirthText, ::onDateOfBirthValueUpdate)
            observeNonNull(heightSelectedName, ::onHeightValueUpdate)
            observeNonNull(heightPosition, ::onHeightSeekBarUpdate)
            observeNonNull(weightSelectedName, ::onWeightValueUpdate)
            observeNonNull(weightPosition, ::onWeightSeekBarUpdate)
            observeNonNull(bodyTypeOptions, ::onBodyTypeSpinnerUpdate)
            observeNonNull(limitsOptions, ::onLimitsSpinnerUpdate)
            observeNonNull(ethnicityOptions, ::onEthnicitySpinnerUpdate)
            observeNonNull(languagesSpokenChecked, ::onLanguagesSpinnerUpdate)
            observeNonNull(datePickerDialog, ::onDatePickerDialogUpdate)
            observeNonNull(discreetOptionLiveData, ::setElreToValue)
        }

        binding.apply {
            // Submit sends the current changes through the parent fragment, see onEditInfoClicked.
            submitButton.setOnClickListener(this@MyProfileEditInfoFragment::onEditInfoClicked)
            myProfileInfoStatusGdprInfo.setOnClickListener {
                // Uses the statusForm read from arguments, or null if arguments were missing.
                onStatusTooltipClicked(statusForm = statusForm)
            }
            dateOfBirthValue.setOnClickListener {
                // Tapping the date of birth value asks the view model for a picker instead of
                // editing text directly.
                onSubmitClicked(view = it)
            }
        }

        // The three ints are passed to setDateOfBirth unchanged, so the view model receives the
        // month exactly as the picker returned it.
        parentFragmentManager.setFragmentResultListener(
            RK_DATE_PICKER_DIALOG_FRAGMENT,
            this,
        ) { _, result ->
            val year = result.getInt("year")
            val month = result.getInt("month")
            val day = result.getInt("day_of_month")

            viewModel.setDateOfBirth(year, month, day)
        }
    }

    /**
     * Implement OnItemSelectedListener.onItemSelected
     *
     * @param parent The [AdapterView].
     * @param view   The [View].
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that is selected.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Maps each spinner to a view model field key and sends the selected index; ids of other
        // views are ignored.
        when (parent.id) {
            binding.statusSpinner.id -> {
                // Example: choosing the third status entry calls setSelectedOptionValue("seeking",
                // 2).
                viewModel.setSelectedOptionValue("seeking", position)
            }
            binding.bodyTypeSpinner.id -> {
                viewModel.setSelectedOptionValue("body_type", position)
            }
            binding.limitsSpinner.id -> {
                viewModel.setSelectedOptionValue("limits", position)
            }
            binding.ethnicitySpinner.id -> {
                viewModel.setSelectedOptionValue("ethnicity", position)
            }
        }
    }

    /**
     * Implement OnItemSelectedListener.onNothingSelected
     *
     * @param parent The [AdapterView].
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    /**
     * Implement OnSeekBarChangeListener.onProgressChanged
     *
     * @param seekBar  The [SeekBar].
     * @param progress The progress value.
     * @param user     Whether the change was made by the user.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, user: Boolean) {
        // The user flag is ignored, so progress set from code is forwarded too once this listener
        // is attached, not only drags.
        when (seekBar.id) {
            binding.heightSeekBar.id -> {
                // Progress is passed as an option index; example: progress 12 calls
                // selectOption("height", 12).
                viewModel.selectOption("height", progress)
            }
            binding.weightSeekBar.id -> {
                viewModel.selectOption("weight", progress)
            }
        }
    }

    /**
     * Implement OnSeekBarChangeListener.onStartTrackingTouch
     *
     * @param seekBar The [SeekBar].
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    /**
     * Implement OnSeekBarChangeListener.onStopTrackingTouch
     *
     * @param seekBar The [SeekBar].
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit

    /**
     * Submits the edited info to the parent listener.
     *
     * @param view The [View]
     */
    private fun onEditInfoClicked(view: View) {
        // The parent fragment must implement MyProfileEditInfoFragmentListener, otherwise this
        // cast throws.
        val listener = parentFragment as MyProfileEditInfoFragmentListener
        // These strings are resolved here because the view model receives them as plain text
        // rather than resource ids.
        val tooltip = getString(R.string.setting_dating_preferences_privacy_tooltip)
        val desc = getString(R.string.setting_dating_preferences_privacy_desc)

        viewModel.submitChanges(listener, tooltip, desc)
    }

    /**
     * Shows the relationship status tooltip.
     *
     * @param statusForm The [MyProfileForm]
     */
    private fun onStatusTooltipClicked(statusForm: MyProfileForm?) {
        // With new dating preferences the dialog title is the form's tooltip and the paragraph is
        // empty; otherwise both come from privacy string resources.
        val hasNewDatingPreferences = viewModel.hasNewDatingPreferences

        val title = if (hasNewDatingPreferences) statusForm?.tooltip.orEmpty() else {
            getString(R.string.setting_dating_preferences_privacy_tooltip)
        }
        val paragraphText = if (hasNewDatingPreferences) "" else {
            getString(R.string.setting_dating_preferences_privacy_desc)
        }

        // Shown on the parent fragment manager with a fixed tag.
        SignupParagraphFragment.newInstance(title, paragraphText)
            .show(parentFragmentManager, "SignUpGDPRDialogFragment")
    }

    /**
     * Opens the date picker.
     *
     * @param view The [View]
     */
    private fun onSubmitClicked(view: View) {
        // The picker itself opens later, when datePickerDialog emits and onDatePickerDialogUpdate
        // runs.
        viewModel.openDatePicker()
    }

    /**
     * Anchors the balloon on the discreet tooltip icon; a missing persona field or tooltip gives
     * empty text.
     */
    private fun onDiscreetTooltipClicked(discreetData: MyProfileEditElreToUiData, view: View) {
        binding.elreToLayout.imgTooltipElreTo.showBalloonAlignTop(
            discreetData.discreetPersonaField?.tooltip.orEmpty(),
            this,
        )
    }

    private fun onDiscreetEditClicked(discreetData: MyProfileEditElreToUiData, view: View) {
        // Without a persona field there is nothing to edit, so no event is tracked and no dialog
        // opens.
        val discreetPersonaField = discreetData.discreetPersonaField ?: return
        viewModel.trackEvent("DM_FORM_EDIT_PROFILE_TAPPED")
        // The dialog gets a copy carrying the section label and the view model's current discreet
        // value as its default.
        showElreToDialog(discreetPersonaField.copy(label = discreetData.label, defaultValue = viewModel.getDiscreetValue()))
    }

    /**
     * Anchors the balloon on the tapped seeking tooltip icon.
     */
    private fun onSeekingTooltipClicked(statusTooltip: String, view: View) {
        view.showBalloonAlignTop(statusTooltip, this)
    }

    /**
     * Shows the section only when the view model flag is set and data was supplied; otherwise its
     * visibility is left as the layout defines it.
     */
    private fun setupElreTo(discreetData: MyProfileEditElreToUiData?) {
        val hasDiscreetMatches = viewModel.hasElreTo

        if (hasDiscreetMatches && discreetData != null) {
            binding.elreToLayout.root.visibility = View.VISIBLE

            // The label may contain HTML markup, so it is rendered through fromHtml.
            binding.elreToLayout.label.text = fromHtml(discreetData.label)
            binding.elreToLayout.imgTooltipElreTo.setOnClickListener {
                onDiscreetTooltipClicked(discreetData, it)
            }

            binding.elreToLayout.editButton.setOnClickListener {
                onDiscreetEditClicked(discreetData, it)
            }
        }
    }

    /**
     * Set up the status field
     *
     * @param statusForm The [MyProfileForm]
     * @param statusTooltip The [String]
     */
    private fun setupRelationshipStatus(statusForm: MyProfileForm?, statusTooltip: String?) {
        // Picks between two layouts: the form's own label plus an optional tooltip icon, or fixed
        // resource strings with the GDPR info text.
        val hasNewDatingPreferences = viewModel.hasNewDatingPreferences

        val statusLabel = if (hasNewDatingPreferences) {
            // A null form leaves the label empty in this branch.
            statusForm?.label
        } else {
            getString(R.string.setting_relationship_status_label)
        }

        binding.statusLabel.text = statusLabel

        if (!hasNewDatingPreferences) {
            binding.myProfileInfoStatusGdprInfo.text = getString(R.string.setting_relationship_status)
            binding.imgTooltipSeeking.visibility = View.GONE
        } else {
            binding.myProfileInfoStatusGdprInfo.visibility = View.GONE
            // The tooltip icon appears only when a tooltip string was passed in.
            if (statusTooltip == null) {
                binding.imgTooltipSeeking.visibility = View.GONE
            } else {
                binding.imgTooltipSeeking.visibility = View.VISIBLE
                binding.imgTooltipSeeking.setOnClickListener {
                    onSeekingTooltipClicked(statusTooltip, it)
                }
            }
        }
    }

    /**
     * The pair holds max first and progress second; example: Pair(100, 40) gives a range 0 to 100
     * with the thumb at 40.
     */
    private fun onWeightSeekBarUpdate(weightPosition: Pair<Int, Int>?) {
        weightPosition?.let {
            binding.weightSeekBar.apply {
                max = it.first
                progress = it.second
                // Attached after progress is set, so this first update does not reach the
                // listener, while later updates from the view model do.
                setOnSeekBarChangeListener(this@MyProfileEditInfoFragment)
            }
        }
    }

    private fun onWeightValueUpdate(weightValue: String?) {
        binding.weightValue.text = weightValue
    }

    /**
     * The pair holds the option labels and the index to select.
     */
    private fun onLimitsSpinnerUpdate(limitsValue: Pair<List<String>, Int>?) {
        limitsValue?.let {
            with(binding.limitsSpinner) {
                adapter = createSpinnerAdapter(it.first)
                setSelection(it.second)
                setOnItemSelectedListener(this@MyProfileEditInfoFragment)
            }
        }
    }

    /**
     * Runs on each emission, replacing the click listener and the snapshot arrays below.
     */
    private fun onLanguagesSpinnerUpdate(languages: MutableMap<String, Boolean>?) {
        languages?.let { map ->
            with(binding.languagesValue) {
                // Show the selected languages or the empty label
                text = map.filter { it.value }.keys.joinToString(", ")
                    .ifEmpty { getString(R.string.profile_info_language_empty_label) }

                // Keys and values are index-aligned snapshots in the map's iteration order. Each
                // dialog fills `values` from the map and writes its check changes into it by index.
                val keys = map.keys.toTypedArray()
                // Filled from the map each time the dialog opens, so check changes from a
                // cancelled dialog are overwritten on the next open.
                val values = BooleanArray(keys.size)

                setOnClickListener {
                    onLanguagesClicked(this, keys, values, map, it)
                }
            }
        }
    }

    /**
     * Same list-plus-index pattern as the other spinners, feeding the "seeking" key in
     * onItemSelected.
     */
    private fun onStatusSpinnerUpdate(seekingValue: Pair<List<String>, Int>?) {
        seekingValue?.let {
            with(binding.statusSpinner) {
                adapter = createSpinnerAdapter(it.first)
                setSelection(it.second)
                setOnItemSelectedListener(this@MyProfileEditInfoFragment)
            }
        }
    }

    /**
     * Creates an instance of ArrayAdapter of String with the provided list or empty if null.
     * Sets the dropdown view resource be 'simple_spinner_dropdown_item'.
     *
     * @param list the nullable list to show on the spinner
     * @return [ArrayAdapter] instance
     */
    private fun createSpinnerAdapter(list: List<String>?): ArrayAdapter<String> =
        ArrayAdapter(requireContext(), R.layout.spinner, list ?: listOf()).apply {
            // The closed spinner uses the app's spinner layout, while the open list uses the
            // platform dropdown row.
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    /**
     * Text comes straight from the view model; a null clears it.
     */
    private fun onHeightValueUpdate(heightValue: String?) {
        binding.heightValue.text = heightValue
    }

    private fun onHeightSeekBarUpdate(heightPosition: Pair<Int, Int>?) {
        heightPosition?.let {
            binding.heightSeekBar.apply {
                max = it.first
                progress = it.second
                setOnSeekBarChangeListener(this@MyProfileEditInfoFragment)
            }
        }
    }

    /**
     * Updated after setDateOfBirth, so the label reflects the picked date as the view model
     * formats it.
     */
    private fun onDateOfBirthValueUpdate(dateOfBirth: String?) {
        binding.dateOfBirthValue.text = dateOfBirth
    }

    /**
     * Selecting an entry here feeds the "body_type" key.
     */
    private fun onBodyTypeSpinnerUpdate(bodyTypeValue: Pair<List<String>, Int>?) {
        bodyTypeValue?.let {
            with(binding.bodyTypeSpinner) {
                adapter = createSpinnerAdapter(it.first)
                setSelection(it.second)
                setOnItemSelectedListener(this@MyProfileEditInfoFragment)
            }
        }
    }

    private fun onLanguagesClicked(
        languages: TextView,
        keys: Array<String>,
        values: BooleanArray,
        map: MutableMap<String, Boolean>,
        v: View
    ) {
        // Refreshes values from the map first, so the dialog opens with the map's current checks
        // and a missing key counts as unchecked.
        val dialog = AlertDialog.Builder(requireActivity())
        keys.forEachIndexed { index, key ->
            values[index] = map[key] ?: false
        }
        // Restricted countries get a custom RecyclerView list; others get the built-in
        // multi-choice list. Both write checks into the same values array by index.
        if (service.isRestrictedCountry()) {
            val customDialog = LayoutInflater
                .from(languages.context)
                .inflate(R.layout.dialog_languages, null)
            val recyclerView: RecyclerView = customDialog.findViewById(R.id.languages)
            recyclerView.layoutManager = LinearLayoutManager(languages.context)
            recyclerView.adapter = MultiChoiceAdapter(keys, values) { _, which, isChecked ->
                values[which] = isChecked
            }

            dialog.setView(customDialog)
        } else {
            dialog.setMultiChoiceItems(keys, values) { _, which, isChecked ->
                values[which] = isChecked
            }
        }

        // Cancel only closes the dialog, so the map and view model stay unchanged.
        dialog.setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // Update label
                keys.forEachIndexed { index, key ->
                    map[key] = values[index]
                }
                // Example: keys [English, French] with values [true, false] show "English"; all
                // false shows the empty label.
                languages.text = map.filter { it.value }.keys.joinToString(", ")
                    .ifEmpty { getString(R.string.profile_info_language_empty_label) }

                // The view model receives the array in the order of keys, the map's iteration
                // order when this snapshot was taken.
                viewModel.updateLanguagesSpoken(values)
            }.create()
            .show()
    }

    /**
     * The ethnicity row becomes visible only once options arrive; if the stream never emits, it
     * stays as the layout defines it.
     */
    private fun onEthnicitySpinnerUpdate(ethnicityValue: Pair<List<String>, Int>?) {
        ethnicityValue?.let {
            with(binding) {
                ethnicitySpinner.apply {
                    adapter = createSpinnerAdapter(it.first)
                    setSelection(it.second)
                    setOnItemSelectedListener(this@MyProfileEditInfoFragment)
                }
                ethnicityContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each non-null emission shows a new picker under the same tag, with the given date
     * preselected and bounded by minDate and maxDate.
     */
    private fun onDatePickerDialogUpdate(dialogModel: DatePickerDialogModel?) {
        dialogModel?.let {
            // Show the date picker.
            DatePickerDialogFragment.newInstance(
                it.year,
                it.month,
                it.day,
                it.minDate,
                it.maxDate,
            ).also { fragment ->
                fragment.show(parentFragmentManager, TAG_DATE_PICKER_DIALOG_FRAGMENT)
            }
        }
    }

    /**
     * Listener to get notified of changes to the edit info fragment.
     */
    interface MyProfileEditInfoFragmentListener {

        /**
         * Called when the edited info is confirmed.
         *
         * @param profileModels The [Map] of model profiles.
         * @param statusOption The [MyProfileFormOption]
         * @param languages The [DiscreetOption]
         * @param value The [String]
         */
        fun onEditInfoConfirmed(
            profileModels: HashMap<String, Any?>,
            statusOption: MyProfileFormOption?,
            languages: DiscreetOption?,
            value: String?,
        )
    }

    /**
     * A null option leaves the current text in place.
     */
    private fun setElreToValue(option: DiscreetOption?) {
        option?.let {
            binding.elreToLayout.value.text = it.label
        }
    }

    /**
     * The label and default value were already merged into the field by onDiscreetEditClicked.
     */
    private fun showElreToDialog(field: DiscreetPersonaFieldMyProfile) {
        ElreToDialogFragment.newInstance(field)
            .show(parentFragmentManager, TAG_MY_PROFILE_DISCREET_MATCH_DIALOG_FRAGMENT)
    }
}
