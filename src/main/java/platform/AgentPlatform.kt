package platform

/**
 * The kind of app the agent runs in: a native Android app, or a cross-platform one.
 */
enum class AgentPlatform {
    ANDROID,
    REACT_NATIVE,
    FLUTTER,
}
