package touchinteraction

/**
 * Decides, once a touch sequence ends, whether native events are emitted
 * and whether the actions buffered during the sequence are run or dropped.
 */
internal interface SuppressionInterceptor {

    fun recordSequenceStart()

    /**
     * Ends the sequence; wasGesture decides whether buffered actions run or are discarded.
     */
    fun resolveSequence2(wasGesture: Boolean): app.gesture.NativeEventMode
}
