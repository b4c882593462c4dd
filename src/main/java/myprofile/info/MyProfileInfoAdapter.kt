/*
 * Binds a fixed list of profile info rows into a RecyclerView. Each row shows a label, a value
 * and, only when the row has a tooltip, a tappable icon. Taps are passed to the shared TooltipHost
 * together with the tapped icon view, so the host can place the tooltip.
 */
package myprofile.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileInfoBinding
import app.core.AMUtils
import profile.info.ProfileInfoRowItem

class MyProfileInfoAdapter internal constructor(
	private val listener: TooltipHost, private val items: List<ProfileInfoRowItem>
) : RecyclerView.Adapter<MyProfileInfoAdapter.ProfileInfoViewHolder>() {

	override fun onBindViewHolder(holder: ProfileInfoViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileInfoViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = ProfileInfoBinding.inflate(inflater, parent, false)
		return ProfileInfoViewHolder(listener, binding)
	}

	override fun getItemCount(): Int {
		return items.size
	}

	class ProfileInfoViewHolder(
		private val listener: TooltipHost, private val binding: ProfileInfoBinding
	) : RecyclerView.ViewHolder(binding.root) {

		fun bind(item: ProfileInfoRowItem) {
			// An HTML label string takes precedence. Without one, the label falls back to the
			// string resource id.
			if (item.label != null) {
				binding.labelText.text = AMUtils.fromHtml(item.label)
			} else {
				binding.labelText.setText(item.labelResId)
			}
			binding.valueText.text = item.value

			// Visibility is set in both branches because a recycled holder may still carry the
			// previous row's icon state.
			if (item.tooltip != null) {
				binding.imgTooltipStatus.isVisible = true
				binding.imgTooltipStatus.setOnClickListener { onItemClick(item, it) }
			} else {
				binding.imgTooltipStatus.isVisible = false
			}
		}

		private fun onItemClick(item: ProfileInfoRowItem, view: View) {
			// orEmpty turns a null tooltip into an empty string rather than passing null to the
			// host.
			listener.showTooltip(view, item.tooltip.orEmpty())
		}

	}
}
