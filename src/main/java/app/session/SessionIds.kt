package app.session

/**
 * Session and sequence identifiers.
 */
interface SessionIds {
    /**
     * Read-only identifier; implementers decide how each value is produced.
     */
    val sessionInfoId: Int

    val sequenceNumber: Int
}
