package app.boost

/**
 * What the discover header shows of the member's boost: whether the boost progress shows, the
 * remaining time as its title, the subtitle text and the remaining percentage as progress.
 */
data class BoostInfo(
    val isVisible: Boolean,
    val title: String,
    val subtitle: String,
    val progress: Int
)
