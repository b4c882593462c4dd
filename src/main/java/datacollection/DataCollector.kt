/*
 * Contract for sinks that record step data and report whether they are enabled.
 */
package datacollection

interface DataCollector {
    fun collect(stepData: StepData)

    fun isEnabled(): Boolean
}
