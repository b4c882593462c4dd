package pager

/**
 * Turns a pager's scroll position into dot updates: the dots left and right of the scroll
 * position are scrolled between, and dots the scroll has moved past are reset.
 */
abstract class OnPageChangeListenerHelper {
    private var lastLeftPosition = -1
    private var lastRightPosition = -1

    abstract fun getPageCount(): Int

    open fun scrollDots(selectedPosition: Int, nextPosition: Int, selectionOffset: Float) {}

    open fun resetDot(position: Int) {}

    /** As scrollDots, also told whether the pager rests on a page (no scroll offset). */
    open fun onDotsScrolled(position: Int, nextPosition: Int, positionOffset: Float, settled: Boolean) {}

    fun onPageScrolled(position: Int, positionOffset: Float) {
        var offset = position + positionOffset
        val lastPageIndex = getPageCount() - 1
        // On the last page there is no right neighbour: treat it as just before it.
        if (offset == lastPageIndex.toFloat()) offset = lastPageIndex - .0001f
        val leftPosition = offset.toInt()
        val rightPosition = leftPosition + 1
        if (rightPosition > lastPageIndex || leftPosition < 0) return

        scrollDots(leftPosition, rightPosition, offset % 1)
        onDotsScrolled(leftPosition, rightPosition, offset % 1, positionOffset == 0f)

        if (lastLeftPosition != -1) {
            if (leftPosition > lastLeftPosition) {
                (lastLeftPosition until leftPosition).forEach { resetDot(it) }
            }
            if (rightPosition < lastRightPosition) {
                resetDot(lastRightPosition)
                ((rightPosition + 1)..lastRightPosition).forEach { resetDot(it) }
            }
        }
        lastLeftPosition = leftPosition
        lastRightPosition = rightPosition
    }
}

/** The listener a dots indicator gives its pager helper. */
abstract class DotsPageListener : OnPageChangeListenerHelper()
