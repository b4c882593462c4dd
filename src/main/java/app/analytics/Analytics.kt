package app.analytics

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Static access to the app's [AnalyticsManager] for code that is not injected. */
object Analytics : KoinComponent {
    private val analyticsManager: AnalyticsManager by inject()

    fun setUserId(userId: String?) {
        userId?.let(analyticsManager::setUserId)
    }
}
