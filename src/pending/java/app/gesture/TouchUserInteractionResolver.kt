package app.gesture

import app.convert.ComposeElementConverter
import app.geometry.RectHelper
import app.render.layer.ComposeHitElement
import app.render.layer.ComposeHitEvent

/**
 * Picks the hit element for a single Compose touch, or null when no element's bounds contain the
 * touch.
 */
internal class TouchUserInteractionResolver(
    private val rectHelper: RectHelper
) {
    /**
     * 该方法实际就是点击事件查找的策略
     * 1. 过滤
     * 2. 按面积排序
     * 3. 按text长短排序
     *
     * 过滤: 从当前所有Compose控件中找到触点坐标在矩形区域内的所有元素
     * 按面积排序: 取面积最小的元素(参考人的视觉)
     * 按text长短排序: 取text中字符串最长的元素(参考语义理解)
     */
    private fun pickBestElement(
        elements: List<ComposeHitElement>,
        touchEvent: TouchEvent
    ): ComposeHitElement? {
        // An empty hit list, or one where no bounds contain the touch point, ends resolution with
        // null.
        val filteredElementList: List<ComposeHitElement> = elements.filter { item ->
            rectHelper.contains(
                item.bounds, touchEvent.x, touchEvent.y
            )
        }.takeIf { it.isNotEmpty() } ?: return null
        // Prefer elements that carry information, if there are any
        val sortedFilteredElementList: List<ComposeHitElement> =
            filteredElementList.filter { it.tag != "no-info" }
                .takeIf { it.isNotEmpty() } ?: filteredElementList
        // Find the minimum area
        val minimumArea = sortedFilteredElementList.minOf { rectHelper.area(it.bounds) }
        // Filter elements with the minimum area
        val minimumAreaFilteredElementList: List<ComposeHitElement> =
            sortedFilteredElementList.filter {
                // Exact area equality keeps every tied element for the text tie-break.
                rectHelper.area(it.bounds) == minimumArea
            }
        // If there are still multiple elements, pick the one with the longest text.
        val event =
            minimumAreaFilteredElementList.maxByOrNull { it.text.length }
        // Ties in text length go to the earliest element; the list is non-empty because the
        // minimum came from it.
        return event
    }

    fun resolve(
        touchEvent: TouchEvent, composeHitEvent: ComposeHitEvent
    ): TouchUserInteraction? {
        val element = pickBestElement(composeHitEvent.elements, touchEvent)
            ?: return null
        val uiElement = ComposeElementConverter.convert(
            element = element
        )
        // A missing responder gives a null responder and does not stop the resolve.
        val responder = composeHitEvent.responder?.let {
            ComposeElementConverter.convert(it)
        }
        // Compose resolution records only the single touch it resolved.
        return TouchUserInteraction(
            positions = listOf(touchEvent),
            element = uiElement,
            responder = responder
        )
    }
}
