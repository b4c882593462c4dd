package app.ui.common

import android.widget.GridView

/**
 * Sets the height of this [GridView] to the measured height of the item returned by the
 * [GridView.getAdapter]'s getView() at position 0, multiplied by (item count / [rows] + 1)
 * when there are more items than [rows].
 */
fun GridView.fitHeightToRows(rows: Int) {
  adapter?.let { adapter ->
    val count = adapter.count
    val view = adapter.getView(0, null, this)
    // Zero specs mean UNSPECIFIED, so the item takes its natural size.
    view.measure(0, 0)
    val height = view.measuredHeight

    // Example: rows=2, count=5 gives 5/2.0=2.5, plus 1 is 3.5, truncated to 3, so three item
    // heights.
    val totalHeight = if (count > rows) height * (1 + count / rows.toFloat()).toInt() else height
    val params = layoutParams
    params.height = totalHeight
    layoutParams = params
  }
}
