package app.alertdialog

import android.os.Parcelable

/**
 * A resource id counts only when it is greater than 0, so -1 means unset. A non-empty title or
 * message overrides its resource id, a banner URL overrides bannerResId, and an icon hides the
 * banner.
 */
data class AlertDialogInfo(
    /**
     * Dialog title
     */
    val title: String = "",
    /**
     * Dialog message
     */
    val message: String = "",
    /**
     * Dialog title resource id
     */
    val titleResId: Int = -1,
    /**
     * Dialog message resource id
     */
    val messageResId: Int = -1,
    /**
     * Positive button label resource id
     */
    val positiveBtnLabelResId: Int = -1,
    /**
     * Negative button label resource id
     */
    val negativeBtnLabelResId: Int = -1,
    /**
     * Dialog banner image url
     */
    val bannerUrl: String? = null,
    /**
     * Dialog banner image resource id
     */
    val bannerResId: Int = -1,
    /**
     * Dialog icon resource id
     */
    val iconResId: Int = -1,
    /**
     * Whether to show close button or not
     */
    val showCloseButton: Boolean = true,
    /**
     * Whether dialog is cancelable or not
     */
    val isCancelable: Boolean = true,
    /**
     * Parcelable to be sent in the callback
     */
    val parcelable: Parcelable? = null,
    /**
     * Request code to identify dialog in callback
     */
    val requestCode: Int = -1
)
