package app.ui.common

import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem

fun List<SignUpListItem>.containsApiRules(): Boolean {
    // An empty list gives false.
    for (item in this) { if (item.stepBody.hasApiRules()) return true }
    return false
}

/**
 * Renders height & weight as a single step by attaching the weight item to the height item
 * and dropping the separate weight item; the combined item keeps the height item's position.
 *
 * If received list does not contain both height & weight items, returns it unchanged.
 */
fun List<SignUpListItem>.reorderHeightAndWeight(): List<SignUpListItem> {
    // Only the first height and first weight item are used.
    val heightItem = firstOrNull { it.stepBody.id == "height" } ?: return this
    val weightItem = firstOrNull { it.stepBody.id == "weight" } ?: return this
    // "putting the two together" :-)
    val combinedHeightAndWeightItem = heightItem.copy(doubleItem = weightItem)
    // Example: [a, weight, height] becomes [a, height with weight]; every weight item is dropped.
    return filter { it.stepBody.id != "weight" }
            .map { if (it.stepBody.id == "height") combinedHeightAndWeightItem else it }
}
