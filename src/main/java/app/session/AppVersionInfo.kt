package app.session

/**
 * Application and sequence information.
 */
interface AppVersionInfo {
    /**
     * appVersion.versionName may be null, so readers must allow no name.
     */
    val appVersion: AppVersion
    val sequenceNumberValue: Int
}
