/*
 * Draws a centred row of page dots above the items of a horizontal RecyclerView. getItemOffsets
 * reserves a band at the top of every item. onDrawOver draws one outlined dot per adapter item in
 * that band, then a filled dot whose position follows how far the first visible item has scrolled.
 * One Paint is shared, so each draw helper sets its own colour and style before drawing.
 */
package app.pagedots

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.main.AMApplication
import kotlin.math.max

class PageIndicatorDecoration : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * The density comes from the system display metrics, so it is the same for every view.
         */
        private val density = Resources.getSystem().displayMetrics.density
    }

    /**
     * Both colours come from resources when the decoration is created; setColors replaces them,
     * and the new colours show on the next draw.
     */
    private var selectedColor = AMApplication.getInstance().getColor(R.color.priority_dot_selected)
    private var unselectedColor = AMApplication.getInstance().getColor(R.color.priority_dot_unselected)

    private val paint: Paint
    private val dotTopOffset: Int = (12 * density).toInt()
    private val strokeWidth = 1 * density
    private val dotSize = 10 * density
    private val dotSpacing = 8 * density
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    init {
        paint = Paint().apply {
            strokeWidth = this@PageIndicatorDecoration.strokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    /**
     * The slot centre is startX plus pageIndex steps of dotSize + dotSpacing. An offset between 0
     * and 1 slides the dot that fraction of a step toward the next slot.
     */
    private fun drawSelectedDot(canvas: Canvas, startX: Float, dotY: Float, pageIndex: Int, offset: Float) {
        paint.color = selectedColor
        paint.style = Paint.Style.FILL
        val spacedDotSize = dotSize + dotSpacing

        if (offset == 0f) {
            // No partial scroll: the dot sits exactly on its page's slot.
            val dotCenterX = startX + (spacedDotSize * pageIndex)
            canvas.drawCircle(dotCenterX, dotY, dotSize / 2f, paint)
        } else {
            val offsetMultiplied = offset * dotSpacing
            // The extra term equals offset × (dotSize + dotSpacing); at density 1, pageIndex 1 and
            // offset 0.5 it gives startX + 18 + 9.
            val dotCenterX = startX + (spacedDotSize * pageIndex) + (dotSize * offset + offsetMultiplied)
            canvas.drawCircle(dotCenterX, dotY, dotSize / 2f, paint)
        }
    }

    private fun drawUnselectedDots(canvas: Canvas, startX: Float, dotY: Float, dotCount: Int) {
        paint.color = unselectedColor
        paint.style = Paint.Style.STROKE
        val spacedDotSize = dotSize + dotSpacing
        var dotCenterX = startX
        for (i in 0 until dotCount) {
            canvas.drawCircle(dotCenterX, dotY, dotSize / 2f, paint)
            dotCenterX += spacedDotSize
        }
    }

    fun setColors(selectedColor: Int, unselectedColor: Int) {
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets this top inset, and the dots are drawn inside it.
        outRect.top = dotTopOffset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // An adapter must be set; its item count sets the number of dots.
        val itemCount = parent.adapter!!.itemCount

        // Center horizontally, calculate width and subtract half from center
        val paddingBetweenItems = max(0, itemCount - 1) * dotSpacing
        val indicatorTotalWidth = dotSize * itemCount + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f + dotSpacing / 2f

        // Center vertically in the allotted space
        val indicatorPosY = dotTopOffset / 2f

        drawUnselectedDots(canvas, indicatorStartX, indicatorPosY, itemCount)
        // The cast requires a LinearLayoutManager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition: Int = layoutManager.findFirstVisibleItemPosition()
        // With no visible item, only the outlined dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        val firstChild: View = layoutManager.findViewByPosition(activePosition)!!
        val left = firstChild.left
        val width = firstChild.width
        // This measures how far the first visible child has scrolled off the left edge as a
        // fraction of its width; left −150 with width 300 gives 0.5.
        val position = -left.toFloat() / width.toFloat()
        // Easing gives 0.5 → 0.5 but 0.25 → about 0.146, so the dot moves slowly at the start and
        // end of a swipe.
        val middlePos = interpolator.getInterpolation(position)
        drawSelectedDot(canvas, indicatorStartX, indicatorPosY, activePosition, middlePos)
    }
}
