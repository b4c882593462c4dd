package com.norravel.ashleymadison.xgen.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.RadioGroupBinding
import app.ui.common.addRadioOption
import com.norravel.ashleymadison.xgen.data.model.RadioOption

class RadioOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: RadioGroupBinding =
        RadioGroupBinding.inflate(LayoutInflater.from(context), this, true)
    private val optionsById = mutableMapOf<Int, RadioOption>()

    var onOptionSelected: ((RadioOption) -> Unit)? = null
    var selectedOption: RadioOption? = null
        private set // Publicly read-only

    private fun clearOptions() {
        binding.radioGroupOptions.removeAllViews()
        optionsById.clear()
        // The callback is cleared too, so set onOptionSelected after setOptions().
        onOptionSelected = null
        selectedOption = null
    }

    fun setOptions(options: List<RadioOption>, selectedId: Int = View.NO_ID) {
        clearOptions()
        options.forEach { option ->
            val radioId = binding.radioGroupOptions.addRadioOption(LayoutInflater.from(context), option, selectedId)
            optionsById[radioId] = option
        }
        // A cleared group reports an id not in the map, which sets selectedOption to null without
        // calling the callback.
        binding.radioGroupOptions.setOnCheckedChangeListener { _, checkedId ->
            val option = optionsById[checkedId]
            selectedOption = option
            if (option != null) {
                onOptionSelected?.invoke(option)
            }
        }
    }

    fun setSelectedOption(value: String) {
        // With duplicate values the first match wins; an unknown value changes nothing.
        val optionEntry = optionsById.entries.firstOrNull { it.value.value == value }
        if (optionEntry != null) {
            val id = optionEntry.key
            selectedOption = optionsById[id]
            // RadioGroup.check() also fires the checked-change listener, so onOptionSelected runs
            // when the checked option changes.
            binding.radioGroupOptions.check(id)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, the view holds no options or callback until setOptions() is called
        // again.
        clearOptions()
    }
}
