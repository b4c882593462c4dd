package rum.agent

import app.session.AppVersionInfo

/**
 * Gives the agent access to services supplied by the host application.
 */
interface ServiceLocator {

    /**
     * Returns [SessionInfoProvider] implementation that provides active session information.
     */
    fun getSessionInfoProvider(): SessionInfoProvider

    /**
     * Returns [EventReporter] implementation that reports generated event.
     */
    fun getEventReporter(): EventReporter

    /**
     * Returns the [AppVersionInfo].
     */
    fun getAppVersionInfo(): AppVersionInfo
}
