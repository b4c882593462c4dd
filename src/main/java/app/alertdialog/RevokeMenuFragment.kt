/*
 * Shows one menu row in a bottom sheet and reports a tap on it back to the parent fragment
 * manager. newInstance packs a RevokeMenuItem, a pnum string and a top value into the arguments.
 * setupContent binds the item onto the inflated single-text view, and a tap posts the pnum under
 * "RK_REVOKE_MENU_FRAGMENT" and then dismisses the sheet. getContentView must run before
 * setupContent, because setupContent reads the lateinit contentBinding that getContentView
 * assigns.
 */
package app.alertdialog
import tracing.ClickTracer

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.alertdialog.BottomSheetMenuFragment.MenuItem
import app.binding.SingleTextBinding

// A Bottom sheet window/dialog fragment which pops out a menu from the bottom of the screen
class RevokeMenuFragment : BottomSheetMenuFragment() {

    // Parcelable wrapper for the menu item passed in the fragment arguments.
    class RevokeMenuItem(val item: MenuItem) : Parcelable {

        override fun toString(): String {
            return "RevokeMenuItem(item=${this.item})"
        }

        /**
         * Equality and hash both depend only on the wrapped item, so two wrappers around equal
         * items compare equal and hash alike.
         */
        override fun hashCode(): Int {
            return this.item.hashCode()
        }

        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RevokeMenuItem) return false

            if (this.item != other.item) return false

            return true
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes nothing beyond the wrapped item, so the parcel layout is exactly the item's own.
         * createFromParcel depends on this, because it reads the data back with MenuItem.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            this.item.writeToParcel(dest, flags)
        }

        class ParcelCreator : Parcelable.Creator<RevokeMenuItem> {

            override fun createFromParcel(parcel: Parcel): RevokeMenuItem {
                return RevokeMenuItem(MenuItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RevokeMenuItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RevokeMenuItem> = ParcelCreator()
        }
    }

    private lateinit var contentBinding: SingleTextBinding

    private fun submitRevoke(view: View) {
        // If "ARG_PNUM" is absent, the result still carries the key, with a null value.
        val result: Bundle = bundleOf("ARG_PNUM" to arguments?.getString("ARG_PNUM"))
        parentFragmentManager.setFragmentResult("RK_REVOKE_MENU_FRAGMENT", result)
        dismiss()
    }

    // Bind the click event to the popup menu
    override fun bindMenuItem(textView: TextView, item: MenuItem) {
        super.bindMenuItem(textView, item)
        // This listener is set after the super call, so it replaces any click listener the base
        // set on the same view.
        textView.setOnClickListener { this.onButtonClick(it) }
    }

    override fun getContentView(): View {
        this.contentBinding = SingleTextBinding.inflate(this.layoutInflater)
        return this.contentBinding.root
    }

    // Access the passed view item through a standard fragment argument.
    override fun setupContent() {
        val menu: RevokeMenuItem? = arguments?.getParcelable("ARG_MENU")
        // With no "ARG_MENU" argument, the text view stays unbound and has no click action.
        if (menu != null) {
            bindMenuItem(this.contentBinding.textView, menu.item)
        }
    }

    // Click entry point, wrapped in the click tracer.
    private fun onButtonClick(view: View) {
        ClickTracer.onClickEnter(view)
        // The finally block closes the trace even if submitting or dismissing throws.
        try {
            submitRevoke(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    companion object Factory {

        @JvmField
        val TAG: String = RevokeMenuFragment::class.java.simpleName

        // Creates a fragment instance and passes its arguments to it.
        fun newInstance(menu: RevokeMenuItem, pnum: String, top: Int): RevokeMenuFragment {
            return RevokeMenuFragment().apply {
                arguments = bundleOf(
                    "ARG_TOP" to top,
                    "ARG_PNUM" to pnum,
                    "ARG_MENU" to menu
                )
            }
        }
    }
}
