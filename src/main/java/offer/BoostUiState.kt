package offer

/** What the boost screen shows: the offer title, its packages, the HTML disclaimer and the selected package's CTA. */
data class BoostUiState(
    val title: String,
    val packageItems: List<PackageItem>,
    val disclaimer: String,
    val cta: String,
)
