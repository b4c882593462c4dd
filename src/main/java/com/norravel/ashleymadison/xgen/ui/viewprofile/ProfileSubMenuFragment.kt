/*
 * A two-item version of the profile bottom-sheet menu. The first item is bound to primaryText and
 * the second to secondaryText of a two-label layout. The flow matches ProfileMenuFragment:
 * newInstance stores the menu in the arguments, onAttach requires the activity to implement
 * SubMenuItemListener, setupContent binds the items, and a tap reports the menuId before
 * dismissing. Unlike ProfileMenuFragment, it sets no top offset at construction.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.alertdialog.BottomSheetMenuFragment
import app.binding.TwoLabelBinding
import com.norravel.ashleymadison.xgen.data.model.menu.MenuItemType
import kotlinx.parcelize.Parcelize

class ProfileSubMenuFragment : BottomSheetMenuFragment() {

    companion object {
        @JvmField
        val TAG: String = ProfileSubMenuFragment::class.java.simpleName
        fun newInstance(
            menu: ProfileSubMenu,
            top: Int,
        ): ProfileSubMenuFragment {
            val f = ProfileSubMenuFragment()
            // "EXTRA_MENU" must match the key setupContent reads, or the sheet shows no bound
            // items.
            f.arguments = bundleOf(
                "ARG_TOP" to top,
                "EXTRA_MENU" to menu
            )
            return f
        }
    }

    // =========================================================================
    // SubMenuItemListener
    interface SubMenuItemListener {
        fun onMenuItemSelected(type: MenuItemType)

    }

    /**
     * This is set in getContentView. setupContent assumes it has already been assigned.
     */
    private lateinit var contentBinding: TwoLabelBinding
    /**
     * This is assigned in onAttach and used by every label click handler.
     */
    private lateinit var listener: SubMenuItemListener

    /**
     * The fields are bound by position: requestKey to primaryText and myKey to secondaryText.
     */
    @Parcelize
    data class ProfileSubMenu(
        val requestKey: MenuItem,
        val myKey: MenuItem,
    ) : Parcelable

    override fun bindMenuItem(textView: TextView, item: MenuItem) {
        super.bindMenuItem(textView, item)
        textView.setOnClickListener {
            // Selection is reported before the menu is dismissed.
            listener.onMenuItemSelected(item.menuId)
            dismiss()
        }
    }

    override fun getContentView(): View {
        contentBinding = TwoLabelBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement SubMenuItemListener, attaching throws right
        // away.
        if (activity !is SubMenuItemListener) {
            throw RuntimeException("you must implement SubMenuItemListener")
        } else {
            listener = activity as SubMenuItemListener
        }
    }

    /**
     * With no arguments or no stored menu, nothing is bound and no click handler is set.
     */
    override fun setupContent() {
        (arguments?.getParcelable<ProfileSubMenu>("EXTRA_MENU"))?.let { menu ->
            bindMenuItem(contentBinding.primaryText, menu.requestKey)
            bindMenuItem(contentBinding.secondaryText, menu.myKey)
        }
    }

}
