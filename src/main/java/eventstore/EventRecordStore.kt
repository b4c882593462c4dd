/*
 * Storage contract with the same operations as EventRecordDao. Every method is a suspend call
 * marked for worker threads, so callers must stay off the main thread.
 */
package eventstore

import androidx.annotation.WorkerThread

interface EventRecordStore {
    @WorkerThread
    suspend fun insertAll(eventRecords: List<EventRecord>)

    @WorkerThread
    suspend fun insert(eventRecord: EventRecord)

    @WorkerThread
    suspend fun deleteAll()

    /**
     * Returns the metadata of up to [limitRows] events with the given priority.
     */
    @WorkerThread
    suspend fun getEventMetadata(isPriority: Boolean, limitRows: Int): List<EventMetadata>

    @WorkerThread
    suspend fun getEventRecords(recordIds: List<Long>): List<EventRecord>

    @WorkerThread
    suspend fun deleteByIds(recordIds: List<Long>)

    /**
     * Deletes records older than now minus retentionTime, both in timestamp units.
     */
    @WorkerThread
    suspend fun deleteExpired(now: Long, retentionTime: Long)

}
