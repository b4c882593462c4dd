/*
 * Parcelable holder for an ordered list of capture rules, empty by default.
 */
package app.camera

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AutoCaptureRuleSet(
    val rules: List<CaptureRule> = listOf(),
) : Parcelable
