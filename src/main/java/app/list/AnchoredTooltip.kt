/*
 * Shows a string resource in a popup centred above an anchor view and kept inside the screen
 * bounds of the anchor's parent. Instances come only from create. show2 first calls the inherited
 * show, then measures the popup view, works out screen coordinates and places it with
 * showAtLocation.
 */
package app.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.StringRes

@SuppressLint("InflateParams")
class AnchoredTooltip private constructor(private val anchorView: View, @StringRes private val textResId: Int): TimedPopup(anchorView.context) {

    private val parentView = anchorView.parent as ViewGroup
    init {
        text = anchorView.context.getString(textResId);
    }



    /*
     * Public methods
     */

    fun show2() {
        super.show()
        textView.maxWidth = parentView.width
        // UNSPECIFIED specs give the natural size, and the max width set just above caps the text
        // at the parent's width.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        val width = view.measuredWidth
        val height = view.measuredHeight

        // Figure out where to position the popup.

        val anchorCoordinates = IntArray(2)

        anchorView.getLocationOnScreen(anchorCoordinates);

        // Centres the popup on the anchor. For example, an anchor at x=100 that is 40 wide, with a
        // popup 60 wide, gives 100+20-30 = 90.
        offsetX = (anchorCoordinates[0] + (anchorView.width / 2)) - (width / 2)



        // Keep the tooltip within the horizontal bounds of the parent view.

        val parentCoordinates = IntArray(2)

        parentView.getLocationOnScreen(parentCoordinates);

        // If the popup overflows the parent's left edge, it is snapped to that edge. Otherwise, if
        // it overflows the right edge, its right edge is aligned with the parent's.
        if(offsetX < parentCoordinates[0]) {
            offsetX = parentCoordinates[0];
        }

        else if((offsetX + width) > (parentCoordinates[0] + parentView.width)) {
            offsetX = ((parentCoordinates[0] + parentView.width) - width);
        }



        // Puts the popup's bottom at the anchor's top edge, so it sits directly above the anchor.
        offsetY = anchorCoordinates[1] - height



        // Gravity 0 makes the offsets act as the screen positions computed above.
        popupWindow.showAtLocation(anchorView, 0, offsetX, offsetY)
    }



    /*
     * Companions object
     */

    companion object {
        fun create(anchorView: View, @StringRes textResId: Int): AnchoredTooltip {
            return AnchoredTooltip(anchorView, textResId)
        }
    }
}
