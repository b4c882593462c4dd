/*
 * Two singleton states, telling whether a priority option is selected.
 */
package app.stringlist

sealed class PriorityOption {
    object SelectedOption : PriorityOption()

    object UnselectedOption : PriorityOption()
}
