/*
 * Immutable debug holder; withVid returns a new instance with vid replaced.
 */
package landing2

data class LandingDebugData(
    val vid: String = "",
) {
    fun withVid(vid: String): LandingDebugData {
        return LandingDebugData(vid = vid)
    }
}
