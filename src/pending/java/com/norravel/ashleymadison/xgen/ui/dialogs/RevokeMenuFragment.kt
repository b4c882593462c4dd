/*
 * Concrete menu dialog showing a single revoke item for a member identified by pnum. newInstance
 * packs the top position, pnum and item into the arguments. bindContent reads the item back and
 * binds it into menuItem. Tapping the item posts pnum to the parent FragmentManager under
 * RK_REVOKE_MENU_FRAGMENT and then dismisses the dialog, so the host must register a result
 * listener for that key.
 */
package com.norravel.ashleymadison.xgen.ui.dialogs

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dynatrace.android.callback.Callback
import kotlinx.parcelize.Parcelize
import unnamed.RevokeMenuBinding

class RevokeMenuFragment : MenuItemsFragment() {

    private lateinit var binding: RevokeMenuBinding
    override fun bindItem(textView: TextView, item: MenuItem) {
        super.bindItem(textView, item)
        // The listener is attached after the base binding, so it fires only when the item is
        // enabled.
        textView.setOnClickListener { view -> onRevokeClick(this, view) }
    }

    override fun createContentView(): View {
        binding = RevokeMenuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun bindContent() {

        (arguments?.getParcelable<Parcelable>(ARG_MENU) as? RevokeMenuItem)?.let { item ->

            binding.run {
                bindItem(menuItem, item.item)
            }
        }
    }

    @Parcelize
    data class RevokeMenuItem(
        val item: MenuItem
    ) : Parcelable

    companion object {
        const val ARG_PNUM = "ARG_PNUM"
        const val ARG_MENU = "ARG_MENU"
        const val RK_REVOKE_MENU_FRAGMENT = "RK_REVOKE_MENU_FRAGMENT"

        val TAG: String = RevokeMenuFragment::class.java.simpleName

        /**
         * top becomes ARG_TOP in pixels, and the RevokeMenuItem is stored as a Parcelable under
         * ARG_MENU.
         */
        fun newInstance(menu: RevokeMenuItem, pnum: String, top: Int) = RevokeMenuFragment().apply {
            val args = bundleOf(ARG_TOP to top, ARG_PNUM to pnum, ARG_MENU to menu)
            arguments = args
        }

        // Wraps the click in Dynatrace click tracking
        private fun onRevokeClick(fragment: RevokeMenuFragment, view: View) {
            Callback.onClick_enter(view)
            try {
                sendRevokeResult(fragment, view)
            } finally {
                Callback.onClick_exit()
            }
        }

        private fun sendRevokeResult(fragment: RevokeMenuFragment, view: View) {
            val args = fragment.arguments
            val pnum = args?.getString(ARG_PNUM)
            val key = RK_REVOKE_MENU_FRAGMENT
            // The result carries only pnum, which is null if the argument was missing. A result
            // not yet consumed for this key is replaced.
            fragment.parentFragmentManager.setFragmentResult(key, bundleOf(ARG_PNUM to pnum))
            fragment.dismiss()
        }
    }
}
