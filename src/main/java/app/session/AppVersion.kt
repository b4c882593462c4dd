/*
 * Pairs a numeric version code with a version name that may be null.
 */
package app.session

data class AppVersion(
    val versionCode: Long,
    val versionName: String?
)
