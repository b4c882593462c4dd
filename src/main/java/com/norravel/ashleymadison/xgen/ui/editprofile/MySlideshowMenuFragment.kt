/*
 * Presents a bottom-sheet menu of up to five photo actions read from a parcelled MySlideshowMenu,
 * and reports the tapped action to its host. newInstance stores the menu and a top offset in the
 * arguments, and setupContent binds each action to one text view. The host gets taps only if it
 * implements OnMenuActionListener, which onAttach checks.
 */
package com.norravel.ashleymadison.xgen.ui.editprofile

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.alertdialog.BottomSheetMenuFragment
import app.binding.StatsPanelBinding
import app.slideshow.MySlideshowMenu

class MySlideshowMenuFragment : BottomSheetMenuFragment() {

    companion object {

        fun newInstance(menu: MySlideshowMenu, position: Int): MySlideshowMenuFragment {
            return MySlideshowMenuFragment().apply {
                arguments = bundleOf("ARG_MENU" to menu, "ARG_TOP" to position)
            }
        }
    }

    private lateinit var contentBinding: StatsPanelBinding
    private var listener: OnMenuActionListener? = null

    interface OnMenuActionListener {
        fun onMenuItemSelected(position: Int)
    }

    override fun bindMenuItem(textView: TextView, item: BottomSheetMenuFragment.MenuItem) {
        super.bindMenuItem(textView, item)
        // Disabled items are removed from the layout rather than greyed out. A tap sends the
        // item's string resource id, not an index, and dismisses the sheet even when no listener
        // is attached.
        textView.visibility = if (item.isEnabled) View.VISIBLE else View.GONE
        textView.setOnClickListener {
            listener?.onMenuItemSelected(item.resId)
            dismissAllowingStateLoss()
        }
    }

    override fun getContentView(): View {
        contentBinding = StatsPanelBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMenuActionListener) {
            listener = context
        }
    }

    override fun setupContent() {
        // contentBinding must already be inflated by getContentView, or the lateinit access
        // throws; if the menu argument is missing, no rows are bound.
        arguments?.getParcelable<MySlideshowMenu>("ARG_MENU")?.let {
            bindMenuItem(contentBinding.firstValue, it.makeFeaturedItem)
            bindMenuItem(contentBinding.secondValue, it.makePublicItem)
            bindMenuItem(contentBinding.thirdValue, it.makePrivateItem)
            bindMenuItem(contentBinding.fourthValue, it.hideItem)
            bindMenuItem(contentBinding.fifthValue, it.deleteItem)
        }
    }


}
