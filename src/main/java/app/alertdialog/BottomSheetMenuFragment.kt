/*
 * Base dialog that pins a menu panel to the top corner on the end side, inflates a shared section
 * layout, and lets subclasses supply and fill the body. onViewCreated places the window, wires
 * both tap targets to dismiss, adds getContentView() into the details container and pushes the
 * content down by the ARG_TOP argument. It calls setupContent last, so subclasses work on a
 * finished layout. MenuItem is a parcelable menu entry, and bindMenuItem renders one into a
 * TextView with styled detail text.
 */
package app.alertdialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.ImageSectionBinding
import app.ui.common.dpToPx
import com.norravel.ashleymadison.xgen.data.model.menu.MenuItemType

abstract class BottomSheetMenuFragment : DialogFragment() {

    companion object

    private lateinit var binding: ImageSectionBinding

    /**
     * Amount subtracted from ARG_TOP after passing through dpToPx. It is 35 unless a subclass
     * calls setTopOffset before onViewCreated runs; a later call has no effect on the padding.
     */
    private var topOffset = 35

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = ImageSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.apply {
            // The is_right_to_left resource picks START or END, and either way the window keeps to
            // the top edge.
            setGravity(
                if (resources.getBoolean(R.bool.is_right_to_left)) {
                    Gravity.START or Gravity.TOP
                } else {
                    Gravity.END or Gravity.TOP
                }
            )
            setBackgroundDrawableResource(R.drawable.bg_alert_dialog)
        }

        binding.image.setOnClickListener { v -> handleFirstButton(v) }

        binding.content.setOnClickListener { v -> handleSecondButton(v) }

        binding.details.addView(getContentView())

        // A missing argument or 0 leaves the top padding at 0. Otherwise the offset is subtracted,
        // so ARG_TOP 400 gives 400 minus 35.dpToPx.
        var top = arguments?.getInt("ARG_TOP") ?: 0
        if (top != 0) {
            top -= topOffset.dpToPx
        }

        binding.content.apply {
            // Only the top padding changes, and the other sides keep the layout's values.
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
        }

        setupContent()

    }

    protected fun setTopOffset(value: Int) {
        topOffset = value
    }

    abstract fun getContentView(): View

    abstract fun setupContent()

    private fun handleFirstButton(view: View) {
        dismiss()
    }

    private fun handleSecondButton(view: View) {
        dismiss()
    }

    /**
     * Parcel order is enum name, resId, enabled flag as 1 or 0, title, then body. writeToParcel
     * and createFromParcel must keep this same order.
     */
    data class MenuItem(
        val menuId: MenuItemType = MenuItemType.DEFAULT,
        val resId: Int,
        val isEnabled: Boolean = true,
        val title: String? = null,
        val body: String? = null,
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(menuId.name)
                writeInt(resId)
                writeInt(if (isEnabled) 1 else 0)
                writeString(title)
                writeString(body)
            }
        }

        companion object CREATOR : Parcelable.Creator<MenuItem> {
            override fun createFromParcel(parcel: Parcel): MenuItem {
                // valueOf throws if the stored name matches no MenuItemType constant.
                return MenuItem(
                    MenuItemType.valueOf(parcel.readString()!!), // Read enum name
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MenuItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Text is chosen in three cases. A title with a non-empty body formats resId with title and
     * body as arguments. A title alone, with body null or empty, is shown as is. With no title,
     * the plain resId string is used, even if a body is set.
     */
    open fun bindMenuItem(textView: TextView, item: MenuItem) {
        val replaceables = mutableListOf<String>()
        item.title?.let { replaceables.add(it) }
        item.body?.let { replaceables.add(it) }

        val text = if (replaceables.isNotEmpty()
            && item.title != null
        ) {
            if (!item.body.isNullOrEmpty()) {
                textView.context.getString(item.resId, *replaceables.toTypedArray())
            } else {
                item.title
            }
        } else {
            textView.context.getString(item.resId)
        }

        SpannableString(text).also { ss ->

            if (item.isEnabled && replaceables.isNotEmpty()) {
                // Styles everything after the first title.length characters with the sp_12 size
                // and the c_e2e2e2_c_666666 color. For example, title "Ab" and formatted text "Ab
                // - 5 left" (11 chars) gives the range 2 to 11. With no title, start equals the
                // text length.
                val start = item.title?.length ?: text.length
                val end = text.length
                if (end >= start) {
                    ss.setSpan(
                        AbsoluteSizeSpan(
                            resources.getDimensionPixelSize(R.dimen.sp_12)
                        ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    ss.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.c_e2e2e2_c_666666, null)),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Disabled items get no spans and use the c_ff2967 text color instead. The view is
            // also marked disabled.
            if (!item.isEnabled) {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.c_ff2967))
            }

            textView.text = ss
            textView.isEnabled = item.isEnabled
        }
    }
}
