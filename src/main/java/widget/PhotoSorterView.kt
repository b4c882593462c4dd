/*
 * Keeps a list of bitmap items and draws each one through a matrix built from its centre, scale
 * and rotation. A touch gesture drags the topmost item. setPhoto appends an item and redraws.
 * onTouchEvent picks the last item on ACTION_DOWN and moves its centre on each ACTION_MOVE. onDraw
 * paints the items in list order, so later items cover earlier ones.
 */
package widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import options.ListItemOptions

/**
 * A view holding photo items (a mask over the photo being edited) that the member drags into
 * place; each item has a centre, x/y scale and rotation (radians) in this view's pixels.
 */
class PhotoSorterView(context: Context?) : View(context) {

    /**
     * An item's position, scale and rotation change only through setOptions and moveTo.
     */
    class Item(val bitmap: Bitmap) {
        var centerX = 0f
            private set
        var centerY = 0f
            private set
        var scaleX = 1f
            private set
        var scaleY = 1f
            private set
        var rotation = 0f
            private set

        fun setOptions(builder: ListItemOptions.Builder) {
            val options = builder.options
            centerX = options.center.first
            centerY = options.center.second
            // scaleXY is applied after the uniform scale, so when both flags are set the per-axis
            // values win; the centre is always taken and has no flag.
            if (options.updateScale) {
                scaleX = options.scale
                scaleY = options.scale
            }
            if (options.updateScaleXY) {
                scaleX = options.scaleXY.first
                scaleY = options.scaleXY.second
            }
            if (options.updateAngle) rotation = options.angle
        }

        internal fun moveTo(x: Float, y: Float) {
            centerX = x
            centerY = y
        }

        /**
         * The steps run in order: the bitmap's centre is moved to the origin, scaled and rotated
         * about it, then placed at the item's centre. Example: a 200×100 bitmap at scale 2 with no
         * rotation and centre (500, 300) puts its top-left corner at (300, 200).
         */
        internal fun matrix() = Matrix().apply {
            postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
            postScale(scaleX, scaleY)
            // Matrix rotates in degrees, while rotation is held in radians.
            postRotate(Math.toDegrees(rotation.toDouble()).toFloat())
            postTranslate(centerX, centerY)
        }
    }

    val items = mutableListOf<Item>()
    private var dragged: Item? = null

    /** Adds [bitmap] as an item centred in [container], which this view fills. */
    fun setPhoto(context: Context?, bitmap: Bitmap, container: View) {
        // The centre uses the container's size at the time of the call; before layout that size is
        // 0, which gives (0, 0).
        items.add(Item(bitmap).apply { moveTo(container.width / 2f, container.height / 2f) })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        items.forEach { canvas.drawBitmap(it.bitmap, it.matrix(), null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The topmost item is chosen wherever the finger lands; with no items, nothing is
            // dragged.
            MotionEvent.ACTION_DOWN -> dragged = items.lastOrNull()
            MotionEvent.ACTION_MOVE -> dragged?.let {
                // The item's centre jumps to the finger instead of keeping the offset from the
                // first touch.
                it.moveTo(event.x, event.y)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = null
        }
        // Returning true while an item is held keeps the rest of the gesture coming to this view.
        return dragged != null || super.onTouchEvent(event)
    }
}
