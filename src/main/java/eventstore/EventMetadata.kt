/*
 * Lightweight row from getEventMetadata: the event_records columns except the payload, mapped by
 * matching column names.
 */
package eventstore

import androidx.annotation.Keep
import androidx.room.ColumnInfo

@Keep
data class EventMetadata(
    val id: Long,
    val timestamp: Long,
    @ColumnInfo(name = "is_priority_data")
    val isPriorityData: Boolean,
    @ColumnInfo(name = "event_size_bytes")
    val eventSizeBytes: Int,
)
