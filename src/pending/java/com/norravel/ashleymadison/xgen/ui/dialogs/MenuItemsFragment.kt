/*
 * Base popup dialog that pins itself to the top corner of the screen and hosts the content
 * supplied by a subclass. When the view is created, it places the window, makes both buttons
 * dismiss the dialog, adds the content from createContentView and pads the secondary button down
 * to the position passed in ARG_TOP. It then calls bindContent. createContentView always runs
 * before bindContent, so a subclass may initialise its own binding in the first and use it in the
 * second. bindItem turns a MenuItem into styled text for any TextView.
 */
package com.norravel.ashleymadison.xgen.ui.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norravel.ashleymadison.xgen.data.model.menu.MenuItemType
import com.ashleymadison.mobile.R
import com.dynatrace.android.callback.Callback
import kotlinx.parcelize.Parcelize
import unnamed.DisplayUtils
import unnamed.MenuItemsBinding

abstract class MenuItemsFragment : DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MenuItemsBinding

    // Offset in dp, converted and subtracted from the ARG_TOP position
    private var topOffset: Int = 35

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MenuItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.run {
            // The dialog sits at the left edge when the is_rtl resource is true and at the right
            // edge otherwise, always at the top.
            val gravity = if (resources.getBoolean(R.bool.is_rtl)) Gravity.LEFT else Gravity.RIGHT
            setGravity(Gravity.TOP or gravity)
            setBackgroundDrawableResource(R.drawable.mae_messaging_menu_round)
        }

        binding.run {

            primaryButton.setOnClickListener {
                onPrimaryClick(this@MenuItemsFragment, it)
            }

            secondaryButton.setOnClickListener {
                onSecondaryClick(this@MenuItemsFragment, it)
            }

            // The content is added before bindContent runs below, so subclass views already exist
            // when they are bound.
            contentContainer.addView(createContentView())

            // With no arguments or no ARG_TOP, getInt gives 0 and no offset is subtracted. For
            // example, ARG_TOP 400 with dpToPx(35) returning 70 gives a top padding of 330.
            var y = arguments?.getInt(ARG_TOP) ?: 0
            if (y != 0) {
                y -= DisplayUtils.dpToPx(topOffset)
            }

            secondaryButton.setPadding(
                secondaryButton.paddingLeft,
                y,
                secondaryButton.paddingRight,
                secondaryButton.paddingBottom
            )

            bindContent()
        }
    }

    abstract fun createContentView(): View

    abstract fun bindContent()

    open fun bindItem(textView: TextView, item: MenuItem) {

        val args = arrayListOf<String>()
        item.title?.let { args.add(it) }
        item.body?.let { args.add(it) }

        // No title gives the plain resource string, and a body without a title is ignored. A title
        // with a null or empty body shows the title alone. A title and a body are both passed as
        // format arguments to resId.
        val text = when {
            args.isEmpty() -> textView.context.getString(item.resId)
            item.title == null -> textView.context.getString(item.resId)
            item.body.isNullOrEmpty() -> item.title!!
            else -> textView.context.getString(item.resId, *args.toTypedArray())
        }

        val content = SpannableString(text)

        // The span covers the text after the title, so formatted "Title body" with a 5-character
        // title styles " body". A title alone or a body alone gives start equal to end, so the
        // span is empty.
        if (item.isEnabled && args.isNotEmpty()) {
            val start = item.title?.length ?: text.length
            val end = text.length
            content.run {
                setSpan(
                    AbsoluteSizeSpan(
                        resources.getDimensionPixelSize(
                            R.dimen.sp_12
                        )
                    ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.grey, null)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        if (!item.isEnabled) {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.ghost))
        }

        textView.run {
            setText(content)
            // A disabled TextView does not deliver touch clicks, so listeners that subclasses
            // attach stay silent for disabled items.
            isEnabled = item.isEnabled
        }
    }

    /**
     * The value is in dp and is read only in onViewCreated, so it must be set before the view is
     * created.
     */
    fun setTopOffset(offset: Int) {
        topOffset = offset
    }

    // Wraps the click in Dynatrace click tracking
    private fun onPrimaryClick(fragment: MenuItemsFragment, view: View?) {
        Callback.onClick_enter(view)
        try {
            dismissOnPrimaryClick(fragment, view)
        } finally {
            Callback.onClick_exit()
        }
    }

    private fun dismissOnPrimaryClick(fragment: MenuItemsFragment, view: View?) {
        fragment.dismiss()
    }

    // Wraps the click in Dynatrace click tracking
    private fun onSecondaryClick(fragment: MenuItemsFragment, view: View?) {
        Callback.onClick_enter(view)
        try {
            dismissOnSecondaryClick(fragment, view)
        } finally {
            Callback.onClick_exit()
        }
    }

    private fun dismissOnSecondaryClick(fragment: MenuItemsFragment, view: View?) {
        fragment.dismiss()
    }

    /**
     * Parcelable so items can travel inside the arguments Bundle. resId is a string resource that
     * receives title and body as format arguments.
     */
    @Parcelize
    data class MenuItem(
        val menuId: MenuItemType = MenuItemType.DEFAULT,
        val resId: Int,
        val isEnabled: Boolean = true,
        val title: String? = null,
        val body: String? = null
    ) :
        Parcelable

    companion object {
        /**
         * Holds the vertical pixel position that the secondary button's top padding is derived
         * from.
         */
        const val ARG_TOP = "ARG_TOP"
    }
}
