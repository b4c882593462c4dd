/*
 * Room entity for one stored event row in event_records.
 */
package eventstore

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "event_records")
data class EventRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val event: String,
    val timestamp: Long,
    @ColumnInfo(name = "is_priority_data")
    val isPriorityData: Boolean,
    @ColumnInfo(name = "event_size_bytes")
    val eventSizeBytes: Int,
)
