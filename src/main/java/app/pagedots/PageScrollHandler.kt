package app.pagedots

/**
 * Turns a scroll position and offset into the pair of neighbouring pages
 * the scroll is currently between, and reports it via [onPageScrolled].
 */
abstract class PageScrollHandler {

    fun dispatchPageScrolled(position: Int, positionOffset: Float) {
        var rawPosition: Float = position + positionOffset
        val pageCount = getPageCount()

        // At the last page the position is nudged just below it. With 3 pages, 2 becomes 1.9999,
        // giving left 1 and right 2 instead of right 3.
        if (rawPosition == pageCount.toFloat() - 1) {
            rawPosition = pageCount - 1 - 0.0001f
        }

        val left: Int = rawPosition.toInt()
        val right = left + 1
        // Nothing is reported with fewer than two pages or a negative position.
        if (right > pageCount - 1 || left == -1) {
            return
        }

        // The fractional part, which is the progress from left toward right.
        val leftProgress = rawPosition % 1
        val settled = positionOffset == 0.0f

        onPageScrolled(left, right, leftProgress, settled)
    }

    abstract fun getPageCount(): Int

    abstract fun onPageScrolled(left: Int, right: Int, leftProgress: Float, settled: Boolean)
}
