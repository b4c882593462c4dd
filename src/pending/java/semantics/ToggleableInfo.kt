/*
 * Pairs a toggleable state with an optional role and a source name; `toString` renders all three,
 * quoting the name.
 */
package semantics

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState

class ToggleableInfo(
    val state: ToggleableState,
    val role: Role?,
    val sourceName: String
) {
    override fun toString(): String {
        return "ToggleableInfo(state=" + state + ", role=" + role + ", sourceName='" + sourceName + "')"
    }
}
