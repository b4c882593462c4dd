/*
 * Keeps one WorkSpecIdHolder per WorkSpecId in a plain, unsynchronized map; callers can create a
 * holder, peek at it or test for it, and removal by id string drops every generation of that id.
 */
package app.work.db

import app.work.tags.WorkSpecId

/**
 * One [WorkSpecIdHolder] per [WorkSpecId], kept in a map.
 */
internal class WorkSpecStoreImpl : WorkSpecStore {
    private val holders = mutableMapOf<WorkSpecId, WorkSpecIdHolder>()

    /**
     * The first request creates and stores a holder, so later calls with an equal id get the same
     * instance.
     */
    override fun getWorkInfo(id: WorkSpecId): WorkSpecIdHolder = holders.getOrPut(id) { WorkSpecIdHolder(id) }

    override fun getWorkInfoOrNull(id: WorkSpecId): WorkSpecIdHolder? = holders[id]

    override fun hasWork(id: WorkSpecId): Boolean = holders.containsKey(id)

    override fun remove(workSpecId: String): List<WorkSpecIdHolder> {
        // Matches are copied out first, so the map is not changed while it is being filtered;
        // removing "a" takes both ("a", 0) and ("a", 1).
        val removed = holders.filterKeys { it.workSpecId == workSpecId }
        removed.keys.forEach { holders.remove(it) }
        return removed.values.toList()
    }
}
