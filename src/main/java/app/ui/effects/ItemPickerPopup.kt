package app.ui.effects

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Option

/**
 * A drop-down list of the options' labels under [anchor]. Picking one reports its index and closes
 * the list; [onDismiss] runs whenever the list closes.
 */
class ItemPickerPopup(
    private val anchor: View,
    private val options: List<Option>,
    private val onItemSelected: (Int) -> Unit,
    private val onDismiss: () -> Unit,
) {
    fun show() {
        val popup = ListPopupWindow(anchor.context)
        popup.anchorView = anchor
        popup.setAdapter(ArrayAdapter(anchor.context, android.R.layout.simple_list_item_1, options.map { it.label }))
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            onItemSelected(position)
            popup.dismiss()
        }
        popup.setOnDismissListener { onDismiss() }
        popup.show()
    }
}
