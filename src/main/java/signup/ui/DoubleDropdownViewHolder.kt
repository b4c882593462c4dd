package signup.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.PairedFieldsBinding
import app.onboarding2.UiEventListener
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem

/**
 * Maps data to the double dropdown view
 *
 * @param binding - view object
 */
internal class DoubleDropdownViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: PairedFieldsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Fills in the double dropdown data and sets listeners to the double dropdown view
     *
     * @param doubleDropdownItems - double dropdown data for view
     */
    fun bind(doubleDropdownItems: Pair<SignUpListItem, SignUpListItem?>) {
        // A new DropdownViewHolder is used each bind only as a binder for the included row
        // layouts.
        DropdownViewHolder(signUpInterface, binding.firstItem).bind(doubleDropdownItems.first)
        // When the second item is null the method returns before binding it, so the second row
        // keeps its previous contents.
        DropdownViewHolder(signUpInterface, binding.secondItem).bind(
            doubleDropdownItems.second ?: return
        )
    }
}
