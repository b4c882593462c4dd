/*
 * Shows a fixed list of interest strings in a RecyclerView. Each entry becomes one text row,
 * inflated from SingleTextBinding and filled in bind.
 */
package app.profile.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleTextBinding

class InterestsAdapter(private val interests: List<String>) : RecyclerView.Adapter<InterestsAdapter.InterestHolder>() {

    override fun onBindViewHolder(holder: InterestHolder, position: Int) {
        // The list is only read by index and never changes here, so positions always match
        // getItemCount.
        holder.bind(interests[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InterestHolder(
        binding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = interests.size

    inner class InterestHolder(private val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(interest: String) {
            binding.textView.text = interest
        }
    }
}
