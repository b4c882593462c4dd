/*
 * Shows a rounded dialog with one checkbox per option of a SearchFiltersSelectorModel and reports
 * the checked option ids back to the hosting context. newInstance stores the model as JSON in the
 * arguments, and onViewCreated parses it back with Gson and builds the rows. The host is captured
 * as Callback in onAttach. Confirming sends the model key and the checked ids to
 * onSelectionConfirmed, and every dismissal, including the one after confirming, ends in
 * onDismissed.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import app.binding.ItemFooterBinding
import app.core.fromHtml
import util.DimensionUtils
import com.norravel.ashleymadison.xgen.R

class SearchFiltersSelectorDialog : DialogFragment() {
    /**
     * The hosting context implements this interface, and onAttach casts the context to it.
     */
    interface Callback {
        fun onSelectionConfirmed(callerTag: String, selectedOptionIds: List<String>)
        fun onDismissed()
    }

    private lateinit var model: SearchFiltersSelectorModel
    /**
     * Filled in option order while the rows are built, so submitSelection reports ids in that same
     * order.
     */
    private val checkBoxes = mutableListOf<CheckBox>()
    private lateinit var callback: Callback
    private lateinit var binding: ItemFooterBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement Callback, so the dialog must be
        // shown from such a context.
        callback = context as Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemFooterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The model exists only as the JSON string that newInstance stored, so a missing argument
        // fails here rather than at the first use of model.
        model = arguments?.getString("ARG_SELECTOR_MODEL")?.let{
            Gson().fromJson(it, SearchFiltersSelectorModel::class.java)
        } ?: throw RuntimeException("No SearchFiltersSelectorModel found in arguments")

        // A literal string takes precedence over its resource id, and the id is read only when the
        // matching string is null.
        val title = model.title ?: getString(model.titleResId)
        val subtitle = model.subtitle ?: getString(model.subtitleResId)

        binding.subtitleText.text = fromHtml(title)
        binding.subtitleText.contentDescription = title
        binding.titleText.text = fromHtml(subtitle)
        binding.titleText.contentDescription = subtitle

        // Clears the container so that only the rows built below remain in it.
        binding.detailsLayout.removeAllViews()

        model.options.forEach {
            val checkBox = CheckBox(requireContext()).apply {
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, DimensionUtils.dpToPx(10), 0, 0)
                layoutParams = lp
                setPadding(DimensionUtils.dpToPx(5), 0, 0, 0)
                // The option id is stored in the tag, and submitSelection reads it back as a
                // String.
                tag = it.id
                text = it.value
                contentDescription = text
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FilterOption)
                textSize = 15.0f
                typeface = ResourcesCompat.getFont(this.context, R.font.filter_option_font)
                // Pre-checks the options whose ids are already listed in selectedOptions.
                isChecked = model.selectedOptions.contains(it.id)

                // Accent tint when checked, previous default tint otherwise
                val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
                val colorChecked = resources.getColor(R.color.filter_option_checked, null)
                // This is read before buttonTintList is replaced, so the unchecked state keeps the
                // checkbox's previous default color, or gray when it had none.
                val colorUnchecked = buttonTintList?.defaultColor ?: Color.GRAY
                buttonTintList = ColorStateList(states, intArrayOf(colorChecked, colorUnchecked))
            }

            binding.detailsLayout.addView(checkBox)
            checkBoxes.add(checkBox)

            // An option with an empty description gets no extra row beneath its checkbox.
            if (it.description.isNotEmpty()) {
                val textView = TextView(context, null, 0, R.style.TextAppearance_FilterOption).apply {
                    text = it.description
                    val tvLp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    tvLp.setMargins(DimensionUtils.dpToPx(38), 0, 0, 0)
                    layoutParams = tvLp
                    // Tapping the description toggles its checkbox
                    setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
                }
                binding.detailsLayout.addView(textView)
            }
        }

        binding.actionButton.setOnClickListener { submitSelection() }
        binding.closeButton.setOnClickListener{ dismiss() }
    }

    private fun submitSelection() {
        // Passes an empty list when nothing is checked, and the model key is sent as the caller
        // tag.
        callback.onSelectionConfirmed(model.key, checkBoxes.filter { it.isChecked }.map { it.tag as String })
        // dismiss triggers onDismiss, so onDismissed always follows onSelectionConfirmed.
        dismiss()
    }

    companion object {
        fun newInstance(fm: FragmentManager, selectorModel: SearchFiltersSelectorModel) {
            // The model is passed as its toJson string, and onViewCreated parses it back with Gson
            // under the same key.
            val arguments =  bundleOf("ARG_SELECTOR_MODEL" to selectorModel.toJson())

            SearchFiltersSelectorDialog().apply {
                this.arguments = arguments
            }.show(fm, SearchFiltersSelectorDialog::class.java.simpleName)
        }
    }
}
