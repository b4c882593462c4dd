/*
 * Adds divider lines between RecyclerView rows. getItemOffsets reserves space above every row
 * except position 0, and onDraw paints a drawable just below each attached child. Ordinary rows
 * get a thin, inset divider, while one position gets a full-width bold divider. Both methods use
 * the two drawables loaded once in the constructor. A missing drawable gives zero height and draws
 * nothing.
 */
package app.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context): RecyclerView.ItemDecoration() {
    private val itemDivider = ContextCompat.getDrawable(context, R.drawable.divider)
    private val footerDivider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider_bold)



    /*
     * Overridden methods
     */

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The first row gets no top offset, so no gap is reserved above it.
        if(parent.getChildAdapterPosition(view) == 0) {
            return
        }

        when(parent.getChildAdapterPosition(view)) {
            // The space reserved above position 9 is the gap below position 8, which is where
            // onDraw paints the bold divider. The two numbers must stay one apart.
            9 -> {
                outRect.top = footerDivider?.intrinsicHeight ?: 0
            }
            else -> {
                outRect.top = itemDivider?.intrinsicHeight ?: 0;
            }
        }
    }



    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Ordinary dividers are inset 80 pixels inside the padding on each side. The bold divider
        // ignores this inset and spans the whole width.
        var left = parent.paddingLeft + 80;
        var right = parent.width - parent.paddingRight - 80;
        val childCount = parent.childCount;

        for(i in 0..childCount - 1) {
            val child = parent.getChildAt(i);
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams;
            // The divider starts below the child's bottom margin and fills the offset that
            // getItemOffsets reserved above the next row.
            val top = child.bottom + layoutParams.bottomMargin;

            if(parent.getChildAdapterPosition(child) == 8) {
                val left = 0
                val right = parent.width
                val bottom = top + (footerDivider?.intrinsicHeight ?: 0)

                footerDivider?.setBounds(left, top, right, bottom)
                footerDivider?.draw(c)
            }
            else {
                val bottom = top + (itemDivider?.intrinsicHeight ?: 0);

                itemDivider?.setBounds(left, top, right, bottom);
                itemDivider?.draw(c);
            }
        }
    }
}
