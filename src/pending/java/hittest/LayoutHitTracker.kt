/*
 * Tracks Compose layouts per host View and reports what a hittable layout overlaps.
 * `registerLayout` and `unregisterLayout` / `unregisterView` maintain an insertion-ordered map
 * from View to layout lists. `recordHit` builds a rectangle from the layout's root position and
 * size. It then scans every registered layout in all views for hittable ones overlapping it, turns
 * the hit layout and each overlap into a `ComposeHitElement` through `createHitResult`, and sends
 * the event to `HitTestReporter`. A layout appears among the overlaps only if it was registered
 * before `recordHit` runs.
 */
package hittest

import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.toSize
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import hitmodel.ComposeHitElement
import hitmodel.ComposeHitEvent
import hitmodel.HitText
import layout.debug.transform.BracketDashStripper
import layout.debug.transform.DistinctRouteFilter
import layout.debug.transform.LambdaStripper
import layout.debug.transform.LambdaSuffixStripper
import naming.applyAll
import naming.detectLayoutKind
import naming.isHittable
import naming.isMasked
import naming.layoutDescription
import naming.layoutId
import naming.layoutTag
import naming.layoutText
import reporting.HitTestReporter

class LayoutHitTracker {

    /**
     * Lists accept duplicates, and one layout may be registered under several views.
     */
    private val layoutsByView: MutableMap<View, MutableList<LayoutInfo>> = LinkedHashMap()

    // Picks the path segment whose first entry is this layout's semantics id, falling back to the id itself.
    private fun lookupPathSegment(layoutInfo: LayoutInfo, layoutPositions: List<List<String>>): String {
        // Each inner list must be non-empty with a first entry parseable as Int, otherwise this
        // throws; e.g. [["12","3"]] with semanticsId 12 gives "3", while [["12"]] gives "12".
        return layoutPositions.firstOrNull { it.first().toInt() == layoutInfo.semanticsId }?.getOrNull(1)
            ?: layoutInfo.semanticsId.toString()
    }

    /**
     * The simplified form keeps only the text after the last "->", so "Screen->Button" becomes
     * "Button"; without modifier names it falls back to the detected kind, then the description,
     * then "no-info".
     */
    private fun describeLayout(layoutInfo: LayoutInfo, simplified: Boolean = false): String {
        joinModifierNames(layoutInfo)?.let { rawName ->
            return if (simplified) rawName.substringAfterLast("->") else rawName
        }

        return layoutInfo
            .detectLayoutKind()
            ?.toString()
            ?: layoutInfo.layoutDescription()
            ?: "no-info"
    }

    private fun LayoutInfo.toNodeInfo(): HitText = when {
        // The mask check runs first, so a masked layout's text is never read.
        isMasked() -> HitText("***", HitText.Kind.MASKED)

        else -> layoutText()?.let { HitText(it, HitText.Kind.TEXT) }
            ?: HitText(describeLayout(this, simplified = true), HitText.Kind.COMPONENT)
    }

    /**
     * The root (no parent) contributes "", so a root → A(id 5) → B(id 7) chain with no matching
     * positions builds "/A[5]", then "/A[5]/B[7]", with each ancestor prefix passed through
     * `applyAll()`.
     */
    private fun buildPath(layoutInfo: LayoutInfo?, layoutPositions: List<List<String>>): String {
        if (layoutInfo == null || layoutInfo.parentInfo == null) {
            return ""
        }

        return buildPath(layoutInfo.parentInfo, layoutPositions)
            .applyAll() + "/" + describeLayout(layoutInfo) + "[" + lookupPathSegment(layoutInfo, layoutPositions) + "]"
    }

    // Joins the function names recorded on the layout's modifiers, or null when there are none.
    private fun joinModifierNames(layoutInfo: LayoutInfo): String? {
        // Transforms run in the listed order; a blank result becomes null so `describeLayout`
        // falls back.
        return layoutInfo.modifierInfo
            .map(ModifierInfo::modifier)
            .filterIsInstance<DTFunctionNameModifier>()
            .filter { it.text.isNotBlank() }
            .joinToString("->") { it.text }
            .applyAll(
                BracketDashStripper(),
                DistinctRouteFilter(),
                LambdaSuffixStripper(),
                LambdaStripper(),
            )
            .ifBlank { null }
    }

    private fun findLayoutsAt(rect: Rect): List<LayoutInfo> {
        // Layouts from every view are scanned, not only the view of the hit layout.
        return layoutsByView.values.flatten().filter { isHitCandidate(rect, it) }
    }

    private fun isHitCandidate(rect: Rect, layoutInfo: LayoutInfo): Boolean {
        // Compose `Rect.overlaps` needs a positive-area intersection, so bounds that only touch at
        // an edge do not count.
        return layoutInfo.isHittable() && layoutInfo.coordinates.boundsInRoot().overlaps(rect)
    }

    fun createHitResult(
        hitLayout: LayoutInfo,
        overlappedLayouts: List<LayoutInfo>,
        sequentialPathList: List<List<String>>
    ): ComposeHitEvent {
        // The hit layout and each overlap are converted identically; the overlaps may include the
        // hit layout itself.
        val hitNode =
            ComposeHitElement(
                id = hitLayout.layoutId(),
                path = buildPath(hitLayout, sequentialPathList),
                nodeInfo = hitLayout.toNodeInfo(),
                tag = hitLayout.layoutTag(),
                identifier = describeLayout(hitLayout, simplified = true)
            )

        val overlappingNodes = overlappedLayouts.map { layoutInfo ->
            ComposeHitElement(
                id = layoutInfo.layoutId(),
                path = buildPath(layoutInfo, sequentialPathList),
                nodeInfo = layoutInfo.toNodeInfo(),
                tag = layoutInfo.layoutTag(),
                identifier = describeLayout(layoutInfo, simplified = true)
            )
        }

        return ComposeHitEvent(hitNode, overlappingNodes)
    }

    fun registerLayout(layoutInfo: LayoutInfo, androidComposeView: View) {
        layoutsByView.getOrPut(androidComposeView) { mutableListOf() }.add(layoutInfo)
    }

    fun unregisterLayout(layoutInfo: LayoutInfo) {
        // `MutableList.remove` drops only the first occurrence in each list, and emptied lists
        // stay in the map.
        layoutsByView.values.forEach { it.remove(layoutInfo) }
    }

    fun unregisterView(androidComposeView: View) {
        // Drops every layout registered for that view at once.
        layoutsByView.remove(androidComposeView)
    }

    fun recordHit(layoutInfo: LayoutInfo, hasHit: Boolean, sequentialPathList: List<List<String>>) {
        // Nothing is reported when the layout is not hittable or `hasHit` is already true.
        if (layoutInfo.isHittable() && !hasHit) {
            val hits = findLayoutsAt(
                Rect(
                    layoutInfo.coordinates.positionInRoot(),
                    layoutInfo.coordinates.size.toSize()
                )
            )
            val event = createHitResult(layoutInfo, hits, sequentialPathList)
            HitTestReporter.instance.report(event)
        }
    }

    companion object
}
