package rum.agent

/**
 * Reports generated event.
 */
interface EventReporter {
    /**
     * Reports generated event.
     * @param eventName name of the event
     * @param eventPayload payload of the event
     */
    fun reportEvent(eventName: String, eventPayload: String)
}
