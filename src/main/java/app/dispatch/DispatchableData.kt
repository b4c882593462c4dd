/*
 * Bundles event records with their endpoint and a priority flag.
 */
package app.dispatch

import eventstore.EndPointInfo
import eventstore.EventRecord

data class DispatchableData(
    val endPoint: EndPointInfo,
    val data: List<EventRecord>,
    val isPriorityData: Boolean,
)
