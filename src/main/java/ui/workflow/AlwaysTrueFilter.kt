/*
 * Supplies a component predicate that accepts every UiComponent it is given.
 */
package ui.workflow

import app.ui.components.UiComponent

object AlwaysTrueFilter : (UiComponent) -> Boolean {
    override fun invoke(p1: UiComponent): Boolean {
        return true
    }
}
