/*
 * Builds the agent's whole RUM object graph in one constructor and keeps the created core in the
 * companion object. Construction runs top to bottom. Storage and connectivity come first, and an
 * init block builds the communication manager from them. Throttling, reporting, session
 * monitoring, navigation, startup and lifecycle tracking are then layered on, each taking earlier
 * pieces as arguments. The components given a coroutine scope all receive the same one, so
 * cancelling it at shutdown cancels coroutines they launched in it. Callers reach the graph
 * through getInstance and the getter methods.
 */
package rum.agent

import analytics.timing.BeaconModule
import android.app.Application
import app.config2.BeaconStorage
import app.config2.ConfigurationDataSource
import app.config2.OneAgentConfigurationDiskDataSource
import app.session.EventSender
import app.startup.LifecycleTracker
import app.startup.OneAgentLifecycleManager
import app.startup.ReportingProviderImpl
import app.telemetry.EventDispatchCoordinator
import app.tracking.NavigationMonitor
import app.tracking.NavigationRecorder
import app.tracking.NavigationTracker
import connectivity.DefaultNetworkConnectivityChecker
import connectivity.NetworkConnectivityChecker
import eventstore.EndPointInfo
import eventstore.EventRecordStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import logging.AgentLogger
import metrics.MetricsComponentFactory

/**
 * Creates and wires the RUM components of the agent and keeps the single running instance.
 */
class OneAgentCore private constructor(
    oneAgentConfiguration: OneAgentConfiguration,
    timeProvider: TimeProvider,
    legacyServerConfigurationListener: LegacyServerConfigurationListener,
    httpFactory: HttpClientFactory?,
    applicationContext: Application,
    secondGenServiceLocator: ServiceLocator,
    configurationPublisher: ConfigStore
) {

    // general
    /**
     * Cancelled when OneAgent is shut down.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    // storage
    private val storageModule: StorageModule = StorageModule(applicationContext, scope)

    // networking
    private val networkModule: NetworkConnectivityChecker = DefaultNetworkConnectivityChecker(
        applicationContext, scope)

    /**
     * Storage-backed pieces are taken from storageModule first so the init block below can use
     * them; Kotlin runs property initializers and init blocks in declaration order.
     */
    private val configurationHolder: EventRecordStore = storageModule.eventRecordStore()
    private val sessionStorage: ConfigurationDataSource = storageModule.configurationDataSource()
    private val beaconStorage: BeaconStorage = storageModule.beaconStorage()
    private val cacheStorage: OneAgentConfigurationDiskDataSource = storageModule.configurationDiskDataSource()
    /**
     * Endpoint URL and key pair, shared by the communication manager and the session manager.
     */
    private val appConfig: EndPointInfo = EndPointInfo(
        oneAgentConfiguration.getEndpointUrl(),
        oneAgentConfiguration.getEndpointKey())
    private val webRequestTracker: WebRequestTracker = storageModule.webRequestTracker()
    /**
     * Host-supplied session information source, handed to many components below.
     */
    private val serviceLocatorRef: SessionInfoProvider = secondGenServiceLocator.getSessionInfoProvider()

    /**
     * Assigned in the following init block, which must stay after the properties it reads and
     * before serverConfigurationHolder and sessionManager, which read httpClient.
     */
    private val httpClient: CommunicationManager

    init {
        val beaconEndpoint = oneAgentConfiguration.getBeaconEndpoint()
        val configurationListener: ServerConfigurationListener =
            ServerConfigurationListener(
            legacyConfigurationListener = legacyServerConfigurationListener,
            sessionConfigPersistence = sessionStorage,
            webRequestReporting = webRequestTracker,
            configStore = configurationPublisher,
            sessionInfoProvider = serviceLocatorRef,
            configuration = oneAgentConfiguration
        )
        // A null httpFactory is passed through to the builder unchanged.
        httpClient = CommunicationManagerBuilder(
            httpFactory,
            timeProvider,
            beaconEndpoint,
            configurationHolder,
            appConfig,
            configurationListener,
            scope,
            networkModule
        ).build()
    }

    // utility
    private val throttlingController: ThrottlingController = ThrottlingController(scope = scope)
    /**
     * Configured with the throttling limit. When it reports throttling, the listener forwards the
     * summary text to the host's EventReporter under the event name EventThrottlingGrail.
     */
    private val throttlingPolicy: ThrottlingPolicy = ThrottlingPolicy(
        timeProvider,
        oneAgentConfiguration.getThrottlingLimit(),
        scope = scope,
        listener = object : ThrottlingPolicy.Listener {
            override fun onThrottled(summary: String) {
                // The reporter is fetched from the locator on each notification rather than held.
                secondGenServiceLocator.getEventReporter().reportEvent("EventThrottlingGrail", summary)
            }
        }
    )

    // reporting
    private val reportingModule: MetricsComponentFactory = MetricsComponentFactory(
        context = applicationContext,
        secondGenServiceLocator = secondGenServiceLocator,
        metricsDataSource = storageModule.metricsStore(),
        coroutineScope = scope
    )
    /**
     * One EventSender is shared by the session monitor holder, the beacon module, the session
     * manager and the orientation tracker, and is exposed through getEventSenderProvider.
     */
    private val eventSender: EventSender = reportingModule.createEventSender()
    /**
     * The same recorder goes to SessionMonitorHolder and NavigationMonitor, so both work on one
     * buffer.
     */
    private val eventBuffer: NavigationRecorder = NavigationRecorder()
    /**
     * Central dispatch target: the crash reporter, navigation monitor, lifecycle tracker, session
     * monitor, startup dispatcher, beacon module and agent reporter all receive it.
     */
    private val sessionMonitorHolder: SessionMonitorHolder =
        SessionMonitorHolder(
        configuration = oneAgentConfiguration,
        timeProvider = timeProvider,
        configurationProvider = configurationHolder,
        eventSender = eventSender,
        scope = scope,
        eventBuffer = eventBuffer,
        beaconStorage = sessionStorage,
        webRequestTracker = webRequestTracker,
        throttlingPolicy = throttlingPolicy,
        throttlingController = throttlingController,
        sessionInfoProvider = serviceLocatorRef
    )

    /**
     * Takes sessionMonitorHolder in its constructor, so it can only be built after the holder.
     */
    private val crashReporter: EventDispatchCoordinator = EventDispatchCoordinator(
        dispatcher = sessionMonitorHolder,
        timeProvider = timeProvider,
        beaconStorage = sessionStorage,
        serviceLocator = serviceLocatorRef,
        scope = scope
    )

    init {
        // Closes the two-way link: the holder gets its coordinator through a setter because the
        // coordinator could not exist when the holder was constructed.
        sessionMonitorHolder.setDispatchCoordinator(crashReporter)
    }

    /**
     * One NavigationTracker is shared by the navigation monitor, the lifecycle tracker and the
     * startup tracker built by ActivityMonitorFactory.
     */
    private val navigationHolder: NavigationTracker = NavigationTracker(timeProvider)
    private val navigationTracker: NavigationMonitor = NavigationMonitor(
        throttlingController,
        timeProvider,
        eventBuffer,
        sessionMonitorHolder,
        navigationHolder
    )
    private val lifecycleTracker: LifecycleTracker = LifecycleTracker(
        timeProvider = timeProvider,
        sessionMonitor = sessionMonitorHolder,
        sessionInfoProvider = serviceLocatorRef,
        throttlingController = throttlingController,
        navigationTracker = navigationHolder,
        appNavigationListener = navigationTracker
    )
    /**
     * Built from the navigation monitor and the holder; returned by getSessionMonitorProvider.
     */
    private val sessionMonitor: SessionMonitor = SessionMonitor(serviceLocatorRef, navigationTracker, sessionMonitorHolder)
    private val currentViewTracker: CurrentViewTracker = CurrentViewTracker(serviceLocatorRef, navigationTracker, oneAgentConfiguration)

    /**
     * The event reporter is read from the locator once, at construction.
     */
    private val startupDispatcher: StartupDispatcher = StartupDispatcher(
        configuration = oneAgentConfiguration,
        scope = scope,
        dispatcher = sessionMonitorHolder,
        eventReporter = secondGenServiceLocator.getEventReporter()
    )

    // Subsystem modules
    private val beaconModule: BeaconModule = BeaconModule(
        applicationContext,
        timeProvider,
        sessionMonitor = sessionMonitorHolder,
        sessionInfoProvider = serviceLocatorRef,
        eventSender = eventSender,
        beaconKeyStorage = storageModule.beaconKeyStorage(),
        beaconConfigurationOverrides = oneAgentConfiguration.getBeaconConfigurationOverrides(),
        beaconConfiguration = oneAgentConfiguration.getBeaconConfiguration(),
    )
    /**
     * Holds the current session ID
     */
    private val sessionId: SessionIdProvider = beaconModule.sessionIdProvider()

    /**
     * This and sessionManager below read httpClient, so both must stay after the first init block.
     * sessionManager also takes the session ID provider from beaconModule, which therefore has to
     * be built before it.
     */
    private val serverConfigurationHolder: LegacyConfigurationProvider = ServerConfigurationHolder(httpClient)
    // session
    private val sessionManager: SessionManager = SessionManagerImpl(
        httpClient,
        sessionId,
        configurationHolder,
        sessionStorage,
        beaconStorage,
        appConfig,
        scope,
        configurationPublisher,
        eventSender,
        serviceLocatorRef,
        oneAgentConfiguration,
        cacheStorage)

    /**
     * agentInfo is read once and handed to both the orientation tracker and the web request
     * holder.
     */
    private val agentReporter = AgentReporter(scope, timeProvider, sessionMonitorHolder, serviceLocatorRef, sessionStorage, oneAgentConfiguration.getReportingOptions())
    private val agentInfo = agentReporter.getAgentInfo()
    private val orientationTracker: OrientationChangeHandler = OrientationTracker(eventSender, agentInfo)
    private val webRequestHolder: WebRequestProvider = WebRequestHolder(agentInfo)

    /**
     * lifecycleTracker fills the factory's visibilityManager slot, while the result is stored
     * under the name visibilityManager.
     */
    private val visibilityManager: OneAgentLifecycleManager = ActivityMonitorFactory(
        timeProvider,
        applicationContext,
        startupDispatcher,
        serviceLocatorRef,
        navigationHolder,
        currentViewTracker,
        lifecycleTracker,
        orientationTracker
    ).createLifecycleMonitor()

    /**
     * Wraps the lifecycle manager for callers of getReportingProviderValue.
     */
    private val reportingProvider: ReportingProvider = ReportingProviderImpl(visibilityManager)
    
    companion object {
        // Null before initialize and after tearDown; getInstance returns it as it stands.
        private var instance: OneAgentCore? = null

        fun getInstance(): OneAgentCore? {
            return instance
        }

        // Builds the core only when none is held. Later calls keep the existing instance, whatever
        // their arguments, until tearDown clears it.
        fun initialize(
            oneAgentConfiguration: OneAgentConfiguration,
            timeProvider: TimeProvider,
            legacyServerConfigurationListener: LegacyServerConfigurationListener,
            httpFactory: HttpClientFactory?,
            applicationContext: Application,
            secondGenServiceLocator: ServiceLocator,
            configurationPublisher: ConfigStore
        ) {
            if (instance == null) {
                instance = OneAgentCore(oneAgentConfiguration, timeProvider, legacyServerConfigurationListener, httpFactory, applicationContext, secondGenServiceLocator, configurationPublisher)
            }
        }

        // Shuts the instance down and clears it. If shutdown throws, its remaining steps are
        // skipped, but instance is still set to null and a warning is logged, so a later
        // initialize can build a new core.
        fun tearDown() {
            AgentLogger.debug("dtxStartStop", "tearDown OneAgent")
            try {
                instance?.let {
                    it.shutdown()
                }
                instance = null
            } catch (e: Exception) {
                instance = null
                AgentLogger.warning("dtxStartStop", "tearDown OneAgent with exception", e)
            }
        }
    }

    fun getLegacyConfigurationProvider(): LegacyConfigurationProvider {
        return serverConfigurationHolder
    }

    /**
     * Get the EventSender, used to send events and metrics.
     */
    fun getEventSenderProvider(): EventSender {
        return eventSender
    }

    /**
     * Get the SessionMonitor.
     */
    fun getSessionMonitorProvider(): SessionMonitor {
        return sessionMonitor
    }

    fun getReportingProviderValue(): ReportingProvider {
        return reportingProvider
    }

    fun getSessionManagerValue(): SessionManager {
        return sessionManager
    }

    fun getWebRequestHolderValue(): WebRequestProvider {
        return webRequestHolder
    }

    /**
     * The communication manager is reset and storage closed while the scope is still active. The
     * shared scope is cancelled last, cancelling coroutines the components launched in it.
     */
    private fun shutdown() {
        httpClient.reset()
        storageModule.close()
        scope.cancel()
    }
}
