/*
 * Shows a full-screen dialog of tappable tag buttons, one per option passed in its arguments, and
 * returns the chosen option values to the parent fragment. The factory puts the option list and
 * the already chosen values into the arguments. onViewCreated reads them back, seeds
 * InterestsViewModel with both lists, and builds the buttons in a flow layout. Each tap flips a
 * button's selected state and reports the option's position to the view model. Save asks the view
 * model to commit; when selectedLiveData emits, the list goes back as a fragment result and the
 * dialog closes, while Close dismisses with no result.
 */
package ui.interests

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.TagBarBinding
import app.ui.common.observeNonNull
import tracing.ClickTracer
import font.TypefaceLoader
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileFormOption
import org.apmem.tools.layouts.FlowLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class InterestsDialogFragment : DialogFragment() {
    /**
     * Set in bindOptions before any button is built; createOptionButton reads it to mirror
     * margins, so buttons made before bindOptions runs would get LTR margins.
     */
    private var isRtl: Boolean = false

    private lateinit var binding: TagBarBinding

    private val viewModel: InterestsViewModel by viewModel()

    companion object InterestsDialogFactory {
        // Both lists are copied into ArrayLists because the Bundle list setters take ArrayList;
        // the two keys must match the ones bindOptions reads.
        fun newInstance(
            options: List<MyProfileFormOption>,
            selected: List<String>
        ): InterestsDialogFragment {
            val data = Bundle().apply {
                putParcelableArrayList("ARG_OPTIONS_PARAMS", ArrayList(options))
                putStringArrayList("ARG_SELECTED_PARAMS", ArrayList(selected))
            }

            return InterestsDialogFragment().apply {
                arguments = data
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog exists, because a DialogFragment style only
        // applies to a dialog created after it is set.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TagBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindOptions()

        // Emits only after commitSelections posts a list, so this observer is the step that turns
        // a Save tap into a result.
        observeNonNull(viewModel.selectedLiveData, ::onSelectionLiveData)

        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.primaryText.setOnClickListener(::onSaveClicked)
    }

    private fun createOptionButton(
        optionText: String,
        isPreselected: Boolean,
        position: Int
    ): Button {
        // getDimension gives pixels as a float; toInt truncates, so 8.6px becomes 8.
        val margin = requireContext().resources.getDimension(R.dimen.details_tag_margin).toInt()

        val params = FlowLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // setMargins takes left, top, right, bottom, so the gap follows the tag in reading order:
        // with margin 8, LTR gives (0, 8, 8, 0) and RTL gives (8, 8, 0, 0).
        params.setMargins(if (isRtl) margin else 0, margin, if (isRtl) 0 else margin, 0)
        params.setGravity(Gravity.START)
        val button = Button(context, null, android.R.attr.buttonBarButtonStyle).apply {
            layoutParams = params
            setBackgroundResource(R.drawable.interests_tag_selector)
            // Both the View minimums and the TextView minimums are cleared so the button style's
            // minimum size does not pad short labels.
            minimumWidth = 0
            minWidth = 0
            minimumHeight = 0
            minHeight = 0
            text = optionText
            setTextColor(ContextCompat.getColor(requireContext(), R.color.interests_tag_text))
            textSize = 14f
            typeface = TypefaceLoader.getFont(requireContext(), R.font.silka_regular)
            isAllCaps = false
            // Starts in the same state the view model was seeded with, so the first tap flips the
            // button and the list in step.
            isSelected = isPreselected
            // The tag carries the option's position for the click handler
            tag = position
            setOnClickListener(optionClickListener)
        }
        return button
    }

    /**
     * Flips the state first and sends the new state, so true means the tap selected the option;
     * the cast relies on the Int tag set in createOptionButton.
     */
    private val optionClickListener = View.OnClickListener {
        ClickTracer.onClickEnter(it)

        // The try/finally ensures onClickExit runs even if toggling throws, so every enter call
        // has a matching exit.
        try {
            it.isSelected = !it.isSelected
            val itemPosition = it.tag as Int
            val isSelected = it.isSelected
            viewModel.toggleOption(itemPosition, isSelected)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onCloseClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            dismiss()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onSaveClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            viewModel.commitSelections()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    // Hands the chosen values back to the parent fragment and closes the dialog
    private fun onSelectionLiveData(origSelectedOptions: List<String>?) {
        // A null value returns early, so no result is sent and the dialog stays open.
        if (origSelectedOptions == null) return
        val args = Bundle()

        // The result key matches the option key of the arguments, but here it holds only the
        // selected values, not the options.
        args.putStringArrayList("ARG_OPTIONS_PARAMS", ArrayList(origSelectedOptions))
        parentFragmentManager.setFragmentResult("RK_MAE_INTERESTS_DESIRES_DIALOG_FRAGMENT", args)
        dismiss()
    }

    private fun bindOptions() {
        // Runs from onViewCreated, where the dialog already exists, so requireDialog does not
        // throw here.
        requireDialog().window?.apply {
            attributes.windowAnimations = R.style.DialogAnimation
        }

        isRtl = resources.getBoolean(R.bool.rtl_mode)

        with(binding) {
            flowLayout.layoutDirection =
                if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }

        // If the arguments, the options or the selections are missing, the view model is never
        // seeded and no buttons appear; toggleOption then returns early because it has no options.
        arguments?.let {
            val params = it.getParcelableArrayList<MyProfileFormOption>("ARG_OPTIONS_PARAMS")
            params?.let { options ->
                val slParams = it.getStringArrayList("ARG_SELECTED_PARAMS")
                slParams?.let { selections ->
                    viewModel.setOptions(options, selections)

                    // Clears old buttons so that rebuilding the view does not stack a second set
                    // in the layout.
                    binding.flowLayout.removeAllViews()
                    // The index given to each button is the option's index in the list passed to
                    // setOptions, which is how toggleOption finds its value again.
                    options.forEachIndexed { position, option ->
                        val isPreselected = selections.contains(option.value)
                        val button = createOptionButton(option.label, isPreselected, position)
                        binding.flowLayout.addView(button)
                    }
                }
            }
        }
    }
}
