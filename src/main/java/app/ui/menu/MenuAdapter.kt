/*
 * Shows a fixed list of menu rows in a RecyclerView, each inflated from one row binding and filled
 * by its holder. A row shows either a switch holding the item's checked state or a chevron. A tap
 * on the label, icon, chevron or switch goes to the single onClick callback with that item.
 */
package app.ui.menu

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchRowBinding2

class MenuAdapter(
    private val items: List<MenuItem2>,
    private val onClick: (MenuItem2) -> Unit
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    inner class MenuViewHolder(
        private val binding: SwitchRowBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuItem2) {
            binding.icon.setImageResource(item.icon)
            binding.label.setText(item.titleRes)

            // Both views are set in each branch because holders are recycled, so a row reused from
            // a toggle item would otherwise keep its switch.
            if (item.isToggleable) {
                binding.chevron.visibility = View.GONE
                binding.toggle.visibility = View.VISIBLE
                binding.toggle.isChecked = item.isChecked
            } else {
                binding.chevron.visibility = View.VISIBLE
                binding.toggle.visibility = View.GONE
            }

            // A tap still flips the switch, but isChecked is never written back, so the switch
            // shows the new state only until the row is rebound.
            val handleClick = { onClick(item) }

            binding.label.setOnClickListener { handleClick() }
            binding.icon.setOnClickListener { handleClick() }
            binding.chevron.setOnClickListener { handleClick() }
            binding.toggle.setOnClickListener { handleClick() }

            // Swallow drag gestures so the switch only reacts to taps
            binding.toggle.setOnTouchListener { _, event ->
                event.actionMasked == MotionEvent.ACTION_MOVE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        // Passing false leaves attaching to RecyclerView, which adds the view itself.
        val binding = SwitchRowBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
