/*
 * A callback interface that receives a ReportAdItem through onEvent.
 */
package ui.dispatch

import app.reportad.ReportAdItem

interface DispatchListener {
    fun onEvent(ad:ReportAdItem)
}
