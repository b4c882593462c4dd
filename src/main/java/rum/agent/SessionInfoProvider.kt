package rum.agent

import app.session.SessionInformationMetrics

/**
 * Provides active session information.
 */
interface SessionInfoProvider {
    /**
     * OneAgentCore asks the ServiceLocator for this provider only once and shares that instance
     * across its components.
     */
    fun getSessionInformation(): SessionInformationMetrics
}
