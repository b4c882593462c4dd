/*
 * Closed, parcelable set of capture rules, each naming one kind of capture target with an
 * isRequired flag that defaults to false, so a rule list can be parceled inside
 * AutoCaptureRuleSet.
 */
package app.camera

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CaptureRule : Parcelable {
    @Parcelize
    data class FrontRule(val isRequired: Boolean = false) : CaptureRule()

    @Parcelize
    data class FrontOrBackRule(val isRequired: Boolean = false) : CaptureRule()

    @Parcelize
    data class BarcodePdf417Rule(val isRequired: Boolean = false) : CaptureRule()

    @Parcelize
    data class MrzRule(val isRequired: Boolean = false) : CaptureRule()

    @Parcelize
    data class TextExtractionRule(val isRequired: Boolean = false) : CaptureRule()
}
