/*
 * Shows password rule results in a RecyclerView, one icon-and-text row per rule. setResults
 * replaces the whole list and rebinds every row, and onBindViewHolder hands each result to its row
 * holder, which styles it by whether the rule passed.
 */
package signup.strength

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.IconTextBinding

import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.PasswordValidationRuleResult

class PasswordRuleAdapter(
    val colorGreen: Int
) : RecyclerView.Adapter<PasswordRuleAdapter.RuleViewHolder>() {

    private val results = mutableListOf<PasswordValidationRuleResult>()

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again.
     */
    fun setResults(data: List<PasswordValidationRuleResult>) {
        results.clear()
        results.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
        val binding = IconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RuleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        holder.bind(results[position])
    }

    override fun getItemCount() = results.size

    inner class RuleViewHolder(private val binding: IconTextBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PasswordValidationRuleResult) {
            binding.textView.text = item.strengthRule.message

            // Passed rules get the check icon in colorGreen, and failed ones a dot icon in white.
            // Both branches set the icon and the color, so a recycled row keeps nothing from its
            // last item.
            if (item.isValid) {
                binding.iconView.setImageResource(R.drawable.ic_check)
                binding.textView.setTextColor(colorGreen)
            } else {
                binding.iconView.setImageResource(R.drawable.round_fiber_manual_record_24)
                binding.textView.setTextColor(Color.WHITE)
            }
        }
    }
}
