/*
 * Serializes access to another WorkSpecStore: every override takes the same lock and forwards its
 * call unchanged, so calls made through this store reach the delegate one at a time.
 */
package app.work.db

import app.work.tags.WorkSpecId

/**
 * The shared in-memory store: every call reaches [delegate] under one lock.
 */
internal class CachingWorkSpecStore(private val delegate: WorkSpecStore) : WorkSpecStore {
    /**
     * A private monitor rather than this instance, so outside code that synchronizes on the store
     * cannot block these calls.
     */
    private val lock = Any()

    override fun getWorkInfo(id: WorkSpecId): WorkSpecIdHolder = synchronized(lock) { delegate.getWorkInfo(id) }

    override fun getWorkInfoOrNull(id: WorkSpecId): WorkSpecIdHolder? = synchronized(lock) { delegate.getWorkInfoOrNull(id) }

    override fun hasWork(id: WorkSpecId): Boolean = synchronized(lock) { delegate.hasWork(id) }

    override fun remove(workSpecId: String): List<WorkSpecIdHolder> = synchronized(lock) { delegate.remove(workSpecId) }
}
