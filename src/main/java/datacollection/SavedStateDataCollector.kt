/*
 * Appends each step to a list restored from a SavedStateHandle, so steps collected before the
 * state was saved are kept. It always reports itself enabled, and callers get a copy of the list.
 */
package datacollection

import androidx.lifecycle.SavedStateHandle

class SavedStateDataCollector(
    private val savedStateHandle: SavedStateHandle
) : DataCollector {

    private val collectedData = (
        savedStateHandle[COLLECTED_DATA] as ArrayList<StepData>?
        ) ?: ArrayList()

    override fun collect(stepData: StepData) {
        collectedData.add(stepData)
        // Reassigns the list after each add so that the handle holds the updated contents.
        savedStateHandle[COLLECTED_DATA] = collectedData
    }

    override fun isEnabled() = true

    fun getCollectedData() = ArrayList(collectedData)

    companion object {
        private const val COLLECTED_DATA =
            "com.jalrador.sdk2.inquiry.shared.data_collection.RealDataCollector.collectedData"
    }
}
