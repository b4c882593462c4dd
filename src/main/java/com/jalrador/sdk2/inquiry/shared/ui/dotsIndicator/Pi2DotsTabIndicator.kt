/*
 * Draws a row of rounded page dots for a ViewPager2, with the selected dot stretched wider and
 * given its own color. setViewPager wraps the pager in ViewPagerDotsHelper and watches its
 * adapter, and adapter changes, window attach and state restore all post scheduleUpdate. On a
 * later frame, scheduleUpdate matches the dot list to the item count, recolors the dots, resets
 * their widths and installs a fresh page listener. That listener's scrollDots blends width and
 * color between the current and next dot and scrolls the row when it is wider than the view.
 * onMeasure and onDraw read the same dots list and the contentWidth derived from it.
 */
package com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.max
import kotlin.math.min
import pager.DotsPageListener
import shared.ColorResources
import shared.Dimensions
import shared.StyleableResources

public class Pi2DotsTabIndicator @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  public companion object

  private var pageHelper: ViewPagerDotsHelper? = null

  /**
   * Assigning either color recolors every dot at once; before setViewPager, updateDotColor returns
   * early because pageHelper is null, so only the stored value changes.
   */
  public var dotsColor: Int = context.getColor(ColorResources.indicatorDotColor)
    set(value) {
      field = value
      updateAllDotColors()
    }
  public var selectedDotColor: Int = context.getColor(ColorResources.indicatorSelectedDotColor)
    set(value) {
      field = value
      updateAllDotColors()
    }

  /**
   * Sizes are in pixels. An unselected dot is dotSize wide and tall, and dotRadius makes it a
   * circle; the selected dot is a pill, 9dp by 23dp with the defaults.
   */
  private var dotSize = Dimensions.dpToPx(9.0).toFloat()
  private var dotRadius = dotSize / 2
  private var dotSpacing = Dimensions.dpToPx(3.0).toFloat()
  private var selectedDotWidth = Dimensions.dpToPx(23.0).toFloat()
  /**
   * Set in onMeasure, then used by onDraw to center the row and by scrollDots to bound scrollX.
   */
  private var contentWidth: Float = 0F

  private val paint = Paint().apply { isAntiAlias = true }
  private val argbEvaluator = ArgbEvaluator()
  private val dots: MutableList<Dot> = mutableListOf()

  /**
   * Dots are mutated in place by the page listener; width is in pixels and can fall anywhere
   * between dotSize and selectedDotWidth while a scroll is in progress.
   */
  public data class Dot(
    public var width: Int,
    public var color: Int,
    public var isSelected: Boolean = false,
  )

  init {
    setupEditMode()
    readAttributes(context, attrs)
  }

  public fun setViewPager(viewPager: ViewPager2) {
    val adapter = checkNotNull(viewPager.adapter) {
      "View pager has no adapter. Please set the adapter on the view pager before calling attach."
    }

    // The observer posts scheduleUpdate, which posts again, so the dot sync runs after both queued
    // messages.
    registerAdapterObserver(adapter) { post { scheduleUpdate() } }

    pageHelper = ViewPagerDotsHelper(viewPager)

    // pageHelper must be assigned first, because scheduleUpdate does nothing while it is null.
    scheduleUpdate()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    post { scheduleUpdate() }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Centers the row when it fits: with measuredWidth 200 and contentWidth 120, drawing starts at
    // x = 40.
    var currentX = if (contentWidth < measuredWidth) (measuredWidth - contentWidth) / 2 else 0F
    for (item in dots) {
      paint.color = item.color
      canvas.drawRoundRect(
        currentX,
        0F,
        currentX + item.width,
        dotSize,
        dotRadius,
        dotRadius,
        paint,
      )
      currentX += item.width + dotSpacing
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Rotating the whole view 180 degrees mirrors the dot order for right-to-left layouts.
    if (layoutDirection == LAYOUT_DIRECTION_RTL) {
      rotation = 180f
      invalidate()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)

    // The width is the padding plus (n-1) unselected dots, one selected dot and (n-1) gaps; 5 dots
    // at the defaults gives 4·9 + 23 + 4·3 = 71dp. The height is always dotSize.
    contentWidth = paddingStart.toFloat() + paddingEnd.toFloat()
    if (dots.isNotEmpty()) {
      contentWidth +=
        (dotSize * (dots.size - 1) + selectedDotWidth) + (dotSpacing * (dots.size - 1))
    }

    setMeasuredDimension(minOf(contentWidth.toInt(), measuredWidth), dotSize.toInt())
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    super.onRestoreInstanceState(state)
    post { scheduleUpdate() }
  }

  private fun scheduleUpdate() {
    if (pageHelper == null) return

    // The count is synced first so that colors and widths apply to the final list. syncPager runs
    // last, after applyDotSize has reset every width to dotSize.
    post {
      syncDotCount()
      updateAllDotColors()
      applyDotSize()
      syncPager()
    }
  }

  private fun syncDotCount() {
    val pageHelper = pageHelper ?: return

    // Dots are added and removed only at the end. requestLayout is needed because contentWidth
    // depends on the count.
    if (dots.size < pageHelper.getItemCount()) {
      addDots(pageHelper.getItemCount() - dots.size)
    } else if (dots.size > pageHelper.getItemCount()) {
      removeDots(dots.size - pageHelper.getItemCount())
    }
    requestLayout()
  }

  private fun updateAllDotColors() {
    repeat(dots.size) { index -> updateDotColor(index) }
  }

  private fun updateDotColor(index: Int) {
    val pageHelper = pageHelper ?: return

    dots[index].color =
      if (index == pageHelper.getCurrentItem()) selectedDotColor else dotsColor
    invalidate()
  }

  private fun addDots(count: Int) {
    repeat(count) { addDot() }
  }

  private fun addDot() {
    dots.add(Dot(width = dotSize.toInt(), color = dotsColor))
  }

  private fun removeDots(count: Int) {
    repeat(count) { removeLastDot() }
  }

  private fun removeLastDot() {
    dots.removeAt(dots.lastIndex)
  }

  private fun registerAdapterObserver(adapter: RecyclerView.Adapter<*>, onChanged: () -> Unit) {
    adapter.registerAdapterDataObserver(AdapterObserver(onChanged))
  }

  private class AdapterObserver(
    private val onChanged: () -> Unit,
  ) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
      super.onChanged()
      onChanged.invoke()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
      super.onItemRangeInserted(positionStart, itemCount)
      onChanged.invoke()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
      super.onItemRangeRemoved(positionStart, itemCount)
      onChanged.invoke()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
      super.onItemRangeMoved(fromPosition, toPosition, itemCount)
      onChanged.invoke()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
      super.onItemRangeChanged(positionStart, itemCount, payload)
      onChanged.invoke()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
      super.onItemRangeChanged(positionStart, itemCount)
      onChanged.invoke()
    }
  }

  private fun applyDotSize() {
    for (item in dots) {
      item.width = dotSize.toInt()
    }
  }

  private fun syncPager() {
    val helper = pageHelper
    // The old listener is unregistered first so that only one listener drives the dots. The
    // zero-offset call is for the current item, so no user scroll is needed.
    if (helper != null && helper.hasItems()) {
      helper.unregisterListener()
      val listener = createPageChangeListener()
      helper.registerListener(listener)
      listener.onPageScrolled(helper.getCurrentItem(), 0f)
    }
  }

  private fun readAttributes(context: Context, attrs: AttributeSet?) {
    attrs ?: return
    val a = context.obtainStyledAttributes(attrs, StyleableResources.dotsTabIndicator)
    try {
      // With equal widths, the selected dot differs only in color. The spacing attribute is read
      // in dp, with a default of 3.
      if (a.getBoolean(StyleableResources.dotsTabIndicatorEqualDotWidth, false)) {
        selectedDotWidth = dotSize
      }
      dotSpacing =
        Dimensions.dpToPx(a.getFloat(StyleableResources.dotsTabIndicatorDotsSpacing, 3f).toDouble())
          .toFloat()
      dotsColor = a.getColor(StyleableResources.dotsTabIndicatorDotsColor, dotsColor)
      selectedDotColor =
        a.getColor(StyleableResources.dotsTabIndicatorSelectedDotColor, selectedDotColor)
    } finally {
      a.recycle()
    }
  }

  private fun createPageChangeListener(): DotsPageListener =
    object : DotsPageListener() {
      override fun getPageCount(): Int = dots.size

      override fun scrollDots(selectedPosition: Int, nextPosition: Int, selectionOffset: Float) {
        val selectedDot = dots.getOrNull(selectedPosition) ?: return
        // At offset 0 the current dot is selectedDotWidth and the next is dotSize, and at 1 they
        // swap. At offset 0.25 with the defaults, 9 + 14·0.75 = 19.5dp and 9 + 14·0.25 = 12.5dp;
        // the sum stays 32dp, so the row width is constant.
        val currentDotWidth =
          dotSize + (selectedDotWidth - dotSize) * (1f - selectionOffset)
        selectedDot.width = currentDotWidth.toInt()

        var nextDotWidth = 0f
        // When there is no valid next dot, only the current dot's width changes, its color stays
        // as it was, and nextDotWidth stays 0 for the scroll math.
        if (nextPosition < 0 || nextPosition >= dots.size) {
          // Nothing to do here
        } else {
          val nextDot = dots[nextPosition]
          nextDotWidth =
            dotSize + (selectedDotWidth - dotSize) * selectionOffset
          nextDot.width = nextDotWidth.toInt()

          // The two colors cross-fade in opposite directions, so at offset 0.5 both dots show the
          // same midpoint blend.
          val currentDotColor =
            argbEvaluator.evaluate(
              selectionOffset,
              selectedDotColor,
              dotsColor,
            ) as Int
          val nextDotColor =
            argbEvaluator.evaluate(
              selectionOffset,
              dotsColor,
              selectedDotColor,
            ) as Int
          nextDot.color = nextDotColor
          selectedDot.color = currentDotColor
        }

        // Scrolling happens only when the row overflows the view, and scrollX is always clamped to
        // [0, contentWidth - measuredWidth]. With maxGap 12 and position 6 at offset 0, startCord
        // is 72, so any scrollX above 60 is pulled back to 60.
        if (contentWidth > measuredWidth) {
          val maxGap = dotSize + dotSpacing
          val selectedPositionWithOffset = selectedPosition + selectionOffset
          val endCord =
            (currentDotWidth + nextDotWidth +
              maxGap * (selectedPositionWithOffset - 1))
          val startCord = maxGap * selectedPositionWithOffset
          val lastEndCord = endCord - measuredWidth + maxGap
          val lastStartCord = startCord - maxGap
          if (scrollX < lastEndCord) {
            scrollX = min(max(lastEndCord, 0F), contentWidth - measuredWidth).toInt()
          } else if (scrollX > lastStartCord) {
            scrollX = min(max(lastStartCord, 0F), contentWidth - measuredWidth).toInt()
          }
        } else if (scrollX != 0) {
          scrollX = 0
        }
        invalidate()
      }

      override fun resetDot(position: Int) {
        // Unlike scrollDots, which uses getOrNull, this index throws when position is outside
        // dots.
        val unselectedDot = dots[position]
        unselectedDot.width = dotSize.toInt()
        unselectedDot.color = dotsColor
        invalidate()
      }
    }

  /**
   * FrameLayout skips onDraw unless setWillNotDraw(false) is called. The five edit-mode dots keep
   * the default color, because scheduleUpdate returns while pageHelper is null.
   */
  private fun setupEditMode() {
    setWillNotDraw(false)
    if (isInEditMode) {
      addDots(5)
      scheduleUpdate()
    }
  }
}
