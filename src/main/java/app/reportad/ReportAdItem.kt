/*
 * Holds an optional ad report reason and whether it is selected; toString spells out the usual
 * data-class format.
 */
package app.reportad

import com.norravel.ashleymadison.xgen.data.model.ads.ReportAdReason

public data class ReportAdItem(
        public val reportAdReason: ReportAdReason? = null,
        public val isSelected: Boolean = false) {
    public override fun toString(): String {
        return (("ReportAdItem(reportAdReason=" + this.reportAdReason) + ", isSelected=") + this.isSelected + ')'
    }
}
