/*
 * Contract shared by flag singletons: a string key plus an enabled value.
 */
package app.flags

interface FeatureFlag {
    val key: String

    val enabled: Boolean
}
