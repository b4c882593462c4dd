package profile.info

import androidx.annotation.StringRes

/**
 * One row of the my-profile details list: a label (an HTML [label] wins over [labelResId]), its
 * value and an optional tooltip.
 */
data class ProfileInfoRowItem(
    @StringRes val labelResId: Int,
    val value: String,
    val label: String? = null,
    val tooltip: String? = null,
)
