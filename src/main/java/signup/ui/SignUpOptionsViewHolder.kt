/*
 * Shows a step's options as choice chips and reports each check change through onValueReset. Each
 * report carries the chosen option's value and its checked state.
 */
package signup.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipGroupBinding
import app.onboarding2.UiEventListener
import app.ui.common.addChoiceChips
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Option
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem

class SignUpOptionsViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: ChipGroupBinding
) : RecyclerView.ViewHolder(binding.root) {

    // Populates the chip group with the step's options
    fun bind(item: SignUpListItem) {
        // With no options, bind returns before touching the chip group.
        val list = item.stepBody.options ?: return

        // Labels are passed in the same order as the options, so a chip's index maps straight back
        // to its option.
        binding.chipGroup.addChoiceChips(items = list.map { it.label }) {
            onOptionSelected(list, this@SignUpOptionsViewHolder, item, it)
        }
    }

    private companion object {

        private fun onOptionSelected(
            list: List<Option>,
            holder: SignUpOptionsViewHolder,
            item: SignUpListItem,
            it: ChipCheckedData
        ) {
            // The index selects the option's value, not its label. For example, tapping the third
            // chip sends list[2].value.
            val value = list[it.index].value
            holder.signUpInterface.onValueReset(
                item.stepBody.id,
                value,
                it.checked
            )
        }
    }
}
