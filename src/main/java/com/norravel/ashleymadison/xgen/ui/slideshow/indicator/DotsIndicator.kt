/*
 * Draws a horizontal row of page markers for a ViewPager2 and animates them as pages scroll.
 * Markers are built only from a PhotoGridAdapter's photo list, with one marker per photo.
 * setViewPager must be called after the pager has an adapter; on the next frame it builds the
 * markers, resets their colors and registers a scroll callback. That callback passes positions to
 * a helper built in createPageListener, which resizes or recolors the current and next marker.
 * Public photos get a colored rounded dot that widens when selected, rated photos an eye-off icon,
 * and the rest a lock icon. A data observer rebuilds the row when the adapter reports a full
 * change.
 */
package com.norravel.ashleymadison.xgen.ui.slideshow.indicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.profile.photos.PhotoGridAdapter
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.Type
import com.ashleymadison.mobile.R
import pager.OnPageChangeListenerHelper
import util.DimensionUtils
import views.ViewUtils

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set in setViewPager; addDot and rebindPageListener read it and throw if it is still
     * uninitialized.
     */
    private lateinit var viewPager: ViewPager2
    /**
     * Indexed in step with dots: dots[i] always stands for photos[i].
     */
    private var photos:List<Photo>
    private var linearLayout: LinearLayout? = null
    /**
     * Kept aligned with the children of linearLayout; each entry is the ImageView inside one
     * inflated root.
     */
    private val dots = ArrayList<ImageView>()
    private val argbEvaluator = ArgbEvaluator()
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private val dotsSize = DimensionUtils.dpToPx(8)
    /**
     * Half the size, so an unselected public dot is a circle.
     */
    private var dotsCornerRadius = dotsSize / 2f
    private var dotsSpacing = DimensionUtils.dpToPx(5)
    /**
     * A selected public dot is this many times dotsSize wide, e.g. 8dp becomes 20dp.
     */
    private var dotsWidthFactor = 2.5f
    private var selectedDotColor = Color.WHITE
    /**
     * Half-alpha white; the Long literal is needed because the value exceeds Int.MAX_VALUE, and
     * toInt keeps the same ARGB bits.
     */
    private var dotsColor = 0x80FFFFFFL.toInt()
    /**
     * Drops the pixel offset and passes only the position and the fractional offset to the helper.
     */
    private inner class PageChangeForwarder(private val helper: OnPageChangeListenerHelper): ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int,positionOffset: Float,positionOffsetPixels: Int) {
            super.onPageScrolled(position,positionOffset,positionOffsetPixels)
            helper.onPageScrolled(position,positionOffset)
        }
    }
    private fun createPageListener(): OnPageChangeListenerHelper {
        return object: OnPageChangeListenerHelper() {
            override fun getPageCount(): Int=dots.size
            override fun onDotsScrolled(position: Int,nextPosition: Int,positionOffset: Float,settled: Boolean) {
                // Assumes position is a valid index into both dots and photos.
                val currentDot = dots[position]
                if (photos[position].isPublic) {
                    // If dotsSize is 24px, offset 0 gives 24 + 24 × 1.5 × 1 = 60px, and offset 1
                    // gives back 24px.
                    val dotSize = dotsSize
                    // Public dots shrink from the widened size back to a circle as the page scrolls away
                    ViewUtils.setWidth(
                        currentDot, (dotSize + dotSize * (dotsWidthFactor - 1) * (1 - positionOffset)).toInt()
                    )
                } else if (photos[position].isRated == true) {
                    // The white icon is used only when exactly settled at offset 0.
                    currentDot.background = ContextCompat.getDrawable(
                        context,
                        if (positionOffset == 0f) R.drawable.ic_eye_off_white else R.drawable.ic_eye_off
                    )
                } else {
                    currentDot.background = ContextCompat.getDrawable(
                        context,
                        if (positionOffset == 0f) R.drawable.ic_lock_white else R.drawable.ic_lock
                    )
                }
                // At the ends of the pager, nextPosition can fall outside the list, so the next
                // dot is skipped.
                if (dots.size > nextPosition && nextPosition >= 0) {
                    val nextDot = dots[nextPosition]
                    if (photos[nextPosition].isPublic) {
                        // This mirrors the current dot: the width grows from dotsSize at offset 0
                        // to 2.5× at offset 1, so the two widths trade places.
                        ViewUtils.setWidth(
                            nextDot,
                            (dotsSize + dotsSize * (dotsWidthFactor - 1) * positionOffset).toInt()
                        )
                    } else if (photos[nextPosition].isRated == true) {
                        // The next dot turns white only once scrolling has settled and it is the
                        // pager's current item.
                        nextDot.background = ContextCompat.getDrawable(
                            context,
                            if (settled && (nextPosition == viewPager.currentItem)) R.drawable.ic_eye_off_white else R.drawable.ic_eye_off
                        )
                    } else {
                        nextDot.background = ContextCompat.getDrawable(
                            context,
                            if (settled && (nextPosition == viewPager.currentItem)) R.drawable.ic_lock_white else R.drawable.ic_lock
                        )
                    }
                    // Icon backgrounds are not DotsGradientDrawable, so these casts give null and
                    // the ?. calls skip them.
                    val nDrawable = nextDot.background as? DotsGradientDrawable
                    val cDrawable = currentDot.background as? DotsGradientDrawable
                    // If both colors are equal, blending them would change nothing, so this step
                    // is skipped.
                    if (selectedDotColor != dotsColor) {
                        // The colors move in opposite directions; at offset 0.5 both dots get the
                        // midpoint color.
                        val color = argbEvaluator.evaluate(positionOffset, selectedDotColor, dotsColor) as Int
                        val nColor = argbEvaluator.evaluate(positionOffset, dotsColor, selectedDotColor) as Int

                        nDrawable?.setColor(nColor)
                        cDrawable?.setColor(color)
                    }
                }
                invalidate()
            }
        }
    }
    init {
        // The row holds every dot root; its width and height follow its content.
        linearLayout = LinearLayout(context).also {
            it.orientation = LinearLayout.HORIZONTAL
            addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        // Stays empty until setViewPager finds a PhotoGridAdapter.
        photos=ArrayList()
    }
    private fun registerPageCallback(helper: OnPageChangeListenerHelper) {
        // Only one callback is kept; rebindPageListener unregisters the old one before this
        // replaces it.
        onPageChangeCallback = PageChangeForwarder(helper)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback!!)
    }
    /**
     * Does nothing if no callback was ever registered; the field is not cleared afterwards.
     */
    fun unregisterPageCallback() {
        onPageChangeCallback?.let {
            viewPager.unregisterOnPageChangeCallback(it)
        }
    }
    private fun addDot(position: Int) {
        // Not attached here; the root is added to the row after the dot is configured.
        val root = LayoutInflater.from(context).inflate(R.layout.xgen_layout_indicator_dot, this, false)
        val dot = root.findViewById<ImageView>(R.id.dot)
        (dot.layoutParams as ConstraintLayout.LayoutParams).setMargins(dotsSpacing, 0, dotsSpacing, 0)
        // position indexes photos, so the list must hold at least position + 1 entries.
        val p:Photo=photos[position]
        if(p.isPublic) {
            (dot.layoutParams as ConstraintLayout.LayoutParams).width = dotsSize
            (dot.layoutParams as ConstraintLayout.LayoutParams).height = dotsSize
            dot.background = DotsGradientDrawable().also {
                it.setCornerRadius(dotsCornerRadius)
                // A public dot starts in the selected color only if it is the pager's current
                // item.
                it.setColor(if (viewPager.currentItem == position) selectedDotColor else dotsColor)
            }
        } else if(p.isRated==true) {
            dot.background=ContextCompat.getDrawable(context,R.drawable.ic_eye_off)
        } else {
            dot.background=ContextCompat.getDrawable(context,R.drawable.ic_lock)
        }
        // The list and the row's children grow together, so their indices stay aligned.
        dots.add(dot)
        linearLayout!!.addView(root)
    }
    private fun addDots(count: Int) {for (creation in 0 until count) {addDot(creation)}}
    private fun removeLastDot() {
        // Removes the last view and the last list entry together to keep them aligned.
        linearLayout!!.removeViewAt(linearLayout!!.childCount-1)
        dots.removeAt(dots.size-1)
    }
    private fun removeDots(count: Int) {for(remove in 0 until count) {removeLastDot()}}
    private fun syncDotCount() {
        // With zero or one photo the row is left unchanged; with 5 photos and 3 dots, 2 dots are
        // added.
        if(photos.size>1) {
            if (dots.size < photos.size) {
                addDots(photos.size - dots.size)
            } else if (dots.size > photos.size) {
                removeDots(dots.size - photos.size)
            }
        }
    }
    private fun resetDotColor(position: Int) {
        // Only public photos have a gradient background to recolor; the hard cast relies on the
        // background addDot set.
        if(photos[position].type!=Type.PUBLIC) return
        val dot = dots[position]
        val newDrawable = dot.background as DotsGradientDrawable
        newDrawable.setColor(dotsColor)
        dot.background = newDrawable
        dot.invalidate()
    }
    /**
     * Sets every public dot to the unselected color; rebindPageListener then replays a scroll at
     * offset 0 for the current item.
     */
    private fun resetDotColors() {for (position in dots.indices) {resetDotColor(position)}}
    /**
     * The pager must already have an adapter, or this throws IllegalStateException.
     */
    fun setViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
        if (viewPager.adapter == null) {
            throw IllegalStateException("You have to set an adapter to the view pager before initializing the dots indicator !")
        }
        // The observer lets a full data change clear and rebuild the row.
        viewPager.adapter!!.registerAdapterDataObserver(AdapterDataObserver())
        // Photos are read only from a PhotoGridAdapter. Otherwise the list stays empty and no dots are
        // built.
        if(viewPager.adapter is PhotoGridAdapter) photos=(viewPager.adapter as PhotoGridAdapter).photos
        // Deferred to a later frame; the order matters because colors need dots to exist, and the
        // listener indexes them.
        post {
            syncDotCount()
            resetDotColors()
            rebindPageListener()
        }
    }
    fun rebindPageListener() {
        // With no photos, no callback is registered.
        if (photos.isNotEmpty()) {
            unregisterPageCallback()
            val pagerCallback = createPageListener()
            registerPageCallback(pagerCallback)
            // Replays a still position so the dots match the current page at once instead of
            // waiting for a scroll.
            pagerCallback.onPageScrolled(viewPager.currentItem, 0f)
        }
    }
    private inner class AdapterDataObserver: RecyclerView.AdapterDataObserver() {
        /**
         * Only a full change triggers a rebuild; range notifications are not overridden.
         */
        override fun onChanged() {
            super.onChanged()
            linearLayout?.removeAllViews()
            // The list is cleared together with the views so syncDotCount rebuilds from index 0
            // and positions match photos.
            dots.clear()
            post(RefreshRunnable())
        }
        inner class RefreshRunnable: Runnable {
            override fun run() {
                // Colors are not reset here; addDot already picks each public dot's color from
                // currentItem.
                syncDotCount()
                rebindPageListener()
            }
        }
    }
}
