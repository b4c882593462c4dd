/*
 * Room data access for event_records, whose reads come in two steps. getEventMetadata picks the
 * oldest rows of one priority by timestamp. getEventRecords then loads full rows for the chosen
 * ids, and deleteByIds or deleteExpired removes rows.
 */
package eventstore

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Keep
@Dao
interface EventRecordDao {
    @Insert
    suspend fun insertAll(eventRecords: List<EventRecord>)

    @Insert
    suspend fun insert(eventRecord: EventRecord)

    @Query("DELETE FROM event_records")
    suspend fun deleteAll()

    /**
     * Returns the metadata of up to [limitRows] events with the given priority.
     */
    @Query("SELECT id, timestamp, is_priority_data, event_size_bytes FROM event_records WHERE is_priority_data = :isPriority ORDER BY timestamp ASC LIMIT :limitRows")
    suspend fun getEventMetadata(isPriority: Boolean, limitRows: Int): List<EventMetadata>

    @Query("SELECT id, event, timestamp, is_priority_data, event_size_bytes FROM event_records WHERE id IN (:recordIds)")
    suspend fun getEventRecords(recordIds: List<Long>): List<EventRecord>

    @Query("DELETE FROM event_records WHERE id IN (:recordIds)")
    suspend fun deleteByIds(recordIds: List<Long>)

    /**
     * Keeps rows with timestamp at or above now minus retentionTime, so with now 10000 and
     * retentionTime 3000, timestamp 6999 is deleted and 7000 is kept.
     */
    @Query("DELETE FROM event_records WHERE timestamp < :now - :retentionTime")
    suspend fun deleteExpired(now: Long, retentionTime: Long)
}
