/*
 * Holds a single DataCollector instance in a read-only property.
 */
package datacollection

class DataCollectorHolder(val dataCollector: DataCollector)
