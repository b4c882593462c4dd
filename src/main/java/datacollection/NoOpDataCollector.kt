/*
 * Collector that discards every step and always reports itself as disabled.
 */
package datacollection

class NoOpDataCollector : DataCollector {
    private var enabled = false

    override fun collect(stepData: StepData) {
        // No op
    }

    override fun isEnabled(): Boolean = enabled
}
