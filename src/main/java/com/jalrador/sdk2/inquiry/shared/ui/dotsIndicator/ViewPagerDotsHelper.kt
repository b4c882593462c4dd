/*
 * Wraps a ViewPager2 so a dots indicator can read the page count and current page and receive
 * scroll progress. registerListener wraps the given helper in a PageChangeForwarder, keeps that
 * callback in a field and registers it with the pager. unregisterListener later removes the
 * callback kept in that field.
 */
package com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator

import androidx.viewpager2.widget.ViewPager2
import pager.OnPageChangeListenerHelper

class ViewPagerDotsHelper(private val viewPager: ViewPager2) {
  private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

  fun registerListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
    val pageChangeListener = PageChangeForwarder(onPageChangeListenerHelper)
    this.pageChangeListener = pageChangeListener
    viewPager.registerOnPageChangeCallback(pageChangeListener)
  }

  /**
   * A pager with no adapter counts as having zero items, the same fallback hasItems uses.
   */
  fun getItemCount() = viewPager.adapter?.itemCount ?: 0

  fun getCurrentItem() = viewPager.currentItem

  fun hasItems(): Boolean {
    val count = viewPager.adapter?.itemCount ?: 0
    return count > 0
  }

  fun unregisterListener() {
    // Does nothing if registerListener was never called, because the field is still null.
    pageChangeListener?.let { viewPager.unregisterOnPageChangeCallback(it) }
  }

  // Passes scroll position updates from the pager on to the helper.
  class PageChangeForwarder(
    private val listener: OnPageChangeListenerHelper
  ) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int,
    ) {
      super.onPageScrolled(position, positionOffset, positionOffsetPixels)
      // Only the page index and fractional offset reach the helper; the pixel offset is dropped.
      listener.onPageScrolled(position, positionOffset)
    }
  }
}
