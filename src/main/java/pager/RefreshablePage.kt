package pager

/** A page of MainActivity's pager that reloads its content when the activity asks it to. */
interface RefreshablePage {
    fun refresh()
}
