package app.session

/**
 * The secondary constructor turns visitorId 42, sessionInfoId 7 and sequenceNumber 3 into
 * instanceId "42" and sessionId "42_7-3".
 */
data class SessionInformationMetrics(
    val instanceId: String,
    val sessionId: String,
    val isGrailEventsCanBeCaptured: Boolean,
    val crashReporting: Boolean,
    val sessionActive: Boolean,
    val dataCollectionLevel: DataCollectionLevel
) {

    /**
     * Builds the instance and session ids from the visitor id, session info id and
     * sequence number, and maps the serialized [Int] value of the [DataCollectionLevel]
     * into an enum value using [DataCollectionLevel.fromSerializedValue].
     */
    constructor(
        visitorId: Long,
        sessionInfoId: Int,
        sequenceNumber: Int,
        isGrailEventsCanBeCaptured: Boolean,
        crashReporting: Boolean,
        sessionActive: Boolean,
        dataCollectionLevel: Int
    ) : this(
        instanceId = visitorId.toString(),
        sessionId = "${visitorId}_$sessionInfoId-$sequenceNumber",
        isGrailEventsCanBeCaptured = isGrailEventsCanBeCaptured,
        crashReporting = crashReporting,
        sessionActive = sessionActive,
        dataCollectionLevel = DataCollectionLevel.fromSerializedValue(dataCollectionLevel)
    )

    /**
     * True when [dataCollectionLevel] is [DataCollectionLevel.PERFORMANCE] or [DataCollectionLevel.USER_BEHAVIOR].
     */
    val collectsMetrics: Boolean = dataCollectionLevel.isCollectingData

    /**
     * True when Grail events can be captured and the session is active.
     */
    val canCaptureEvents: Boolean = isGrailEventsCanBeCaptured && sessionActive

    companion object {
        /**
         * Both derived flags are false here, so this placeholder never collects metrics or
         * captures events.
         */
        val EMPTY = SessionInformationMetrics(
            instanceId = "",
            sessionId = "this is not a session, discard any events",
            isGrailEventsCanBeCaptured = false,
            crashReporting = false,
            sessionActive = false,
            dataCollectionLevel = DataCollectionLevel.OFF
        )
    }

    /**
     * Serialized numbers are matched on read, so renumbering an entry changes how stored levels
     * decode.
     */
    enum class DataCollectionLevel(val serialized: Int) {
        OFF(0),
        PERFORMANCE(1),
        USER_BEHAVIOR(2);

        val isCollectingData: Boolean
            get() = this == PERFORMANCE || this == USER_BEHAVIOR

        companion object {
            /**
             * Throws NoSuchElementException for any value other than 0, 1 or 2, such as a stored
             * 3.
             */
            fun fromSerializedValue(value: Int): DataCollectionLevel =
                entries.first { it.serialized == value }
        }
    }
}
