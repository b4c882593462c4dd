/*
 * Assembles a MetricsComponent from injected dependencies and wires one coroutine scope into both
 * the connectivity checker and the component. Each create call builds a new checker and a new
 * component.
 */
package metrics

import android.content.Context
import app.config2.MetricsDataSource
import connectivity.NetworkConnectivityCheckerImpl
import kotlinx.coroutines.CoroutineScope
import monitoring.MetricsComponent
import monitoring.NetworkChecker
import rum.agent.ServiceLocator

class MetricsComponentFactory(
  private val context: Context,
  private val secondGenServiceLocator: ServiceLocator,
  private val metricsDataSource: MetricsDataSource,
  private val coroutineScope: CoroutineScope
) {

  fun create(): MetricsComponent {
    // The connectivity implementation is wrapped in NetworkChecker together with the context.
    val networkConnectivityChecker = NetworkChecker(
      NetworkConnectivityCheckerImpl(context, coroutineScope),
      context
    )
    // Session info and the current UI state are both taken from the service locator when the
    // component is created.
    return MetricsComponent(
      metricsDataSource = metricsDataSource,
      sessionInfoProvider = secondGenServiceLocator.getSessionInfoProvider(),
      networkChecker = networkConnectivityChecker,
      getCurrentUiState = secondGenServiceLocator.getDataProvider(),
      scope = coroutineScope
    )
  }
}
