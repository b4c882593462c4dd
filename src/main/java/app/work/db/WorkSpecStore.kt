package app.work.db

import app.work.tags.WorkSpec
import app.work.tags.WorkSpecId
import app.work.tags.toWorkSpecId

/**
 * Stores and retrieves [WorkSpecIdHolder]s by [WorkSpecId].
 */
interface WorkSpecStore {

    /**
     * @param spec The [WorkSpec] object containing the [WorkSpecId]
     * @return Holder class instance containing the [WorkSpecId]
     */
    fun getWorkInfoBySpec(spec: WorkSpec): WorkSpecIdHolder {
        return getWorkInfo(spec.toWorkSpecId())
    }

    fun getWorkInfo(id: WorkSpecId): WorkSpecIdHolder

    /**
     * Nullable counterpart of getWorkInfo, for ids that may have no stored holder.
     */
    fun getWorkInfoOrNull(id: WorkSpecId): WorkSpecIdHolder?

    fun hasWork(id: WorkSpecId): Boolean

    /**
     * Keyed by the raw string id rather than a WorkSpecId; a list comes back, so one call can
     * yield several holders.
     */
    fun remove(workSpecId: String): List<WorkSpecIdHolder>

    companion object Factory {
        /**
         * When [inMemory] is `true`, the [WorkSpecStoreImpl] is wrapped in a [CachingWorkSpecStore].
         */
        @JvmStatic
        @JvmOverloads
        fun create(inMemory: Boolean = true): WorkSpecStore {
            val storeImpl = WorkSpecStoreImpl()

            return when (inMemory) {
                true -> CachingWorkSpecStore(storeImpl)
                else -> storeImpl
            }
        }
    }
}
