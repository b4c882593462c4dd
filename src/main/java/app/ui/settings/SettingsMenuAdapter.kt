/*
 * Shows a mutable list of settings items as switch rows in a RecyclerView. Each row is bound
 * through a view holder that fills the title, icon, subtitle, an optional styled line naming the
 * current two-factor method, and either a switch or an icon. Positions are read straight from the
 * list passed in at construction, so updateItem swaps an entry in place and then rebinds every
 * row. Row taps are wrapped in click tracing and passed to the single listener given at
 * construction.
 */
package app.ui.settings

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchRowBinding
import tracing.ClickTracer
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.SettingsMenuItem

/**
 * Adapter for the settings menu list (RecyclerView).
 *
 * Uses view binding for view access.
 */
class SettingsMenuAdapter(
    private val menuItems: MutableList<SettingsMenuItem>,
    private val listener: OnMenuItemClickListener,
) : RecyclerView.Adapter<SettingsMenuAdapter.MenuItemViewHolder>() {
    /**
     * Receives the item whose row was tapped, called from that row's click listener.
     */
    interface OnMenuItemClickListener {
        fun onMenuItemClick(menuItem: SettingsMenuItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MenuItemViewHolder {
        // Inflates a fresh binding without attaching it, since RecyclerView attaches the view
        // itself; viewType is ignored, so every row uses the same layout.
        val binding = SwitchRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return MenuItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: MenuItemViewHolder,
        position: Int,
    ) {
        holder.bind(menuItems[position])
    }

    /**
     * Finds the item by equality. A null item or one not found leaves the list untouched; a match
     * replaces that entry and rebinds all rows rather than only one.
     */
    fun updateItem(item: SettingsMenuItem?) {
        if (item == null) return
        val index = menuItems.indexOf(item)
        if (index != -1) {
            menuItems[index] = item
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = menuItems.size

    /**
     * ViewHolder for menu items using view binding.
     */
    inner class MenuItemViewHolder(
        private val binding: SwitchRowBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each property is set on both branches because holders are recycled; skipping a branch
         * would leave the previous row's icon, subtitle or switch state showing.
         */
        fun bind(item: SettingsMenuItem) {
            binding.valueText.text = item.menuTitle

            // Icon
            item.menuIcon?.let { drawable ->
                binding.actionIcon.setImageDrawable(item.menuIcon)
                binding.actionIcon.visibility = View.VISIBLE
            } ?: run {
                binding.actionIcon.setImageDrawable(null)
                binding.actionIcon.visibility = View.GONE
            }

            // Optional subtitle
            if (!TextUtils.isEmpty(item.menuDesc)) {
                binding.subtitleText.text = item.menuDesc
                binding.subtitleText.visibility = View.VISIBLE
            } else {
                binding.subtitleText.text = null
                binding.subtitleText.visibility = View.GONE
            }

            // Optional line showing the current 2FA method
            val twoFactorMethod = item.twoFactorMethod
            binding.titleText.visibility = if (twoFactorMethod != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Set formatted text if 2FA method is present
            if (twoFactorMethod != null) {
                val currentMethodText = itemView.context.getString(R.string.set_system_current_method)
                val methodName = itemView.context.getString(twoFactorMethod.methodNameRes)

                // Builds label, space, method name, so the name is always the last
                // methodName.length characters; with a 14-character label and a 3-character name
                // the text is 18 long and both spans cover 15 to 18.
                val formattedTitle = SpannableStringBuilder(currentMethodText)
                    .append(" ")
                    .append(methodName)

                // Apply primary color to method name
                val primaryColor = ContextCompat.getColor(itemView.context, R.color.primary)
                val colorSpan = ForegroundColorSpan(primaryColor)
                formattedTitle.setSpan(
                    colorSpan,
                    formattedTitle.length - methodName.length,
                    formattedTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // Make method name bold
                val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
                formattedTitle.setSpan(
                    boldSpan,
                    formattedTitle.length - methodName.length,
                    formattedTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // The EDITABLE buffer keeps the color and bold spans on the text.
                binding.titleText.setText(formattedTitle, TextView.BufferType.EDITABLE)
            }

            // Show/hide switch or icon
            binding.iconView.visibility = if (item.showSwitch) View.GONE else View.VISIBLE
            binding.toggleSwitch.visibility = if (item.showSwitch) View.VISIBLE else View.GONE
            // The switch and the icon view are mutually exclusive; isChecked is set even while the
            // switch is hidden.
            binding.toggleSwitch.isChecked = item.isChecked

            // Click listener
            itemView.setOnClickListener { view ->
                handleItemClick(item, view)
            }
        }

        /**
         * onClickEnd runs in finally, so tracing is closed even if the listener throws.
         */
        private fun handleItemClick(item: SettingsMenuItem, view: View) {
            ClickTracer.onClickStart(view)
            try {
                notifyClick(item, view)
            } finally {
                ClickTracer.onClickEnd()
            }
        }

        private fun notifyClick(item: SettingsMenuItem, view: View) {
            listener.onMenuItemClick(item)
        }
    }
}
