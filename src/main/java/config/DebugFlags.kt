package config

/** Build switches for debugging aids; this is the release build, so they are off. */
object DebugFlags {
    const val DEBUG = false
}
