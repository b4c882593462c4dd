/*
 * A bottom sheet that lists six profile actions in a six-label layout and reports taps to its host
 * activity. newInstance stores a Parcelable ProfileMenu and a top value in the fragment arguments.
 * onAttach requires the activity to implement MenuItemListener. setupContent then reads the menu
 * back and binds each item to a label, using the binding that getContentView inflates. A tap on a
 * label passes that item's menuId to the listener and closes the sheet.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.alertdialog.BottomSheetMenuFragment
import app.binding.SixLabelBinding
import com.norravel.ashleymadison.xgen.data.model.menu.MenuItemType
import kotlinx.parcelize.Parcelize

class ProfileMenuFragment : BottomSheetMenuFragment() {

    companion object {
        @JvmField
        val TAG = ProfileMenuFragment::class.java.simpleName
        fun newInstance(
            menu: ProfileMenu,
            top: Int
        ): ProfileMenuFragment {
            val fragment = ProfileMenuFragment()
            // setupContent reads the menu back under "EXTRA_MENU". If the two keys differ, no item
            // is bound and no error is raised.
            fragment.arguments = bundleOf(
                "ARG_TOP" to top,
                "EXTRA_MENU" to menu
            )
            return fragment
        }
    }

    // =========================================================================
    // MenuItemListener
    interface MenuItemListener {
        fun onMenuItemSelected(type: MenuItemType)
    }

    /**
     * This is assigned only in getContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: SixLabelBinding
    /**
     * This is assigned in onAttach. Every click handler set in bindMenuItem calls through it.
     */
    private lateinit var listener: MenuItemListener

    init {
        // This runs at construction, before newInstance sets any arguments.
        setTopOffset(20)
    }

    @Parcelize
    data class ProfileMenu(
        val favorite: MenuItem,
        val wink: MenuItem,
        val myKey: MenuItem,
        val requestKey: MenuItem,
        val report: MenuItem,
        val block: MenuItem,
    ) : Parcelable

    override fun bindMenuItem(textView: TextView, item: MenuItem) {
        super.bindMenuItem(textView, item)
        // One handler is set for each bound label. Each handler holds the item it was given, so a
        // tap reports that item's menuId.
        textView.setOnClickListener {
            // The listener is told about the selection before the menu is dismissed.
            listener.onMenuItemSelected(item.menuId)
            dismiss()
        }
    }

    override fun getContentView(): View {
        contentBinding = SixLabelBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host activity is checked. If it does not implement MenuItemListener, attaching
        // fails at once instead of at the first tap.
        if (activity !is MenuItemListener)
            throw RuntimeException("you must implement MenuItemListener")
        else
            listener = activity as MenuItemListener
    }

    /**
     * contentBinding must already be set by getContentView. With no arguments or no menu, nothing is
     * bound and no click handler is set.
     */
    override fun setupContent() {
        (arguments?.getParcelable<ProfileMenu>("EXTRA_MENU"))?.let { menu ->
            bindMenuItem(contentBinding.label1, menu.favorite)
            // Labels map to items by position, so changing the order here changes which action
            // each label triggers.
            bindMenuItem(contentBinding.label2, menu.wink)
            bindMenuItem(contentBinding.label3, menu.myKey)
            bindMenuItem(contentBinding.label4, menu.requestKey)
            bindMenuItem(contentBinding.label5, menu.report)
            bindMenuItem(contentBinding.label6, menu.block)
        }
    }

}
