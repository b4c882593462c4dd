/*
 * Bundles an interaction type, an optional role and a callback; `toString` prints the callback's
 * runtime class name without invoking it.
 */
package semantics

import androidx.compose.ui.semantics.Role

class ClickableInfo(
    val interactionType: String,
    val role: Role?,
    val function: () -> Any?
) {
    override fun toString(): String {
        return "ClickableInfo{" +
            "interactionType='" + interactionType + '\'' +
            ", role=" + role +
            ", function=" + function.javaClass.name +
            '}'
    }
}
