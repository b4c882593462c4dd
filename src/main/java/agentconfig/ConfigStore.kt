/*
 * Keeps one immutable configuration snapshot and pushes every real change to listeners. A caller
 * hands update a ConfigTransform, which under a lock gets a builder seeded from the current
 * snapshot and returns it after setting fields. The built result is compared with the stored one
 * by data-class equality. Only when they differ is it stored, turned into a map keyed by the
 * ConfigKey ids and passed to each subscriber. The Builder defaults define the starting snapshot.
 */
package agentconfig

/**
 * Holds the current configuration and notifies subscribers when it changes.
 *
 * @property subscribers Set of subscribers that are notified when the configuration is updated.
 */
@Suppress("TooManyFunctions")
class ConfigStore(
    private val maxSubscribers: Int = 10,
    private val subscribers: MutableSet<ConfigListener> = mutableSetOf()
) {

    /**
     * Starts from the Builder defaults: agentStatus, traceContextEnabled and sessionReplayEnabled
     * are true, the other flags are false and the level is zero.
     */
    private var configuration: ConfigurationUpdate = ConfigurationUpdate.Builder().build()

    /**
     * Private monitor, so the compare-and-swap of the configuration and the notification loop run
     * as one step.
     */
    private val lock = Any()

    fun update(configurationTransform: ConfigTransform) {
        synchronized(lock) {
            // The transform works on a fresh builder copy, so the stored snapshot only changes at
            // the assignment below.
            val update = configurationTransform.transform(configuration.toBuilder()).build()
            // Equality covers all twelve fields, so a transform that sets values already present
            // sends no callbacks. For example, calling setCrashReporting(false) on the default
            // snapshot builds an equal object, and nothing is notified.
            if (update != configuration) {
                configuration = update
                // The map is built once and the same instance goes to every subscriber.
                val updateMap = configuration.toConfigurationMap()
                for (subscriber in subscribers) {
                    // Listeners run while the lock is held. An update from another thread waits
                    // until all callbacks return. A listener that throws skips the remaining
                    // subscribers, but the new configuration is already stored.
                    subscriber.onConfigurationChanged(updateMap)
                }
            }
        }
    }

    @Suppress("UseDataClass")
    enum class ConfigKey(val id: String) {
        /**
         * Each id is the key listeners read from the map, so changing one changes what subscribers
         * see.
         */
        IS_3RDGEN_ENABLED("3rd_gen_enabled"),
        IS_TOUCHES_ENABLED("touch_interaction_enabled"),
        TRACESTATE_KEY_PREFIX("tracestate_key_prefix"),
        INSTANCE_ID("instance_id"),
        SESSION_ID("session_id"),
        APPLICATION_ID("application_id"),
        DATA_COLLECTION_LEVEL("data_collection_level"),
        CRASH_REPORTING("crash_reporting"),
        TRAFFIC_CONTROL("traffic_control"),
        AGENT_STATUS("agent_status"),
        TRACE_CONTEXT_ENABLED("trace_context_enabled"),
        SESSION_REPLAY_ENABLED("session_replay_enabled")
    }

    /**
     * Implementations return the builder; because every setter returns the same builder, returning
     * the passed-in instance after chaining setters is enough.
     */
    interface ConfigTransform {
        fun transform(builder: ConfigurationUpdate.Builder): ConfigurationUpdate.Builder
    }

    /**
     * A data class, so equals compares every field, which update relies on to skip no-op changes;
     * the fields are private, so they are read only through toConfigurationMap.
     */
    @Suppress("MagicNumber")
    data class ConfigurationUpdate(
        private val is3rdGenEnabled: Boolean,
        private val isTouchInteractionEnabled: Boolean,
        private val tracestateKeyPrefix: String,
        private val instanceId: String,
        private val sessionId: String,
        private val applicationId: String,
        private val dataCollectionLevel: Int,
        private val crashReporting: Boolean,
        private val trafficControl: Boolean,
        private val agentStatus: Boolean,
        private val traceContextEnabled: Boolean,
        private val sessionReplayEnabled: Boolean
    ) {
        /**
         * Copies the fields positionally in constructor order. Adding a field means updating this,
         * Builder, build and toConfigurationMap in the same order, or values of the same type can
         * land in the wrong slot.
         */
        fun toBuilder() = Builder(
            is3rdGenEnabled,
            isTouchInteractionEnabled,
            tracestateKeyPrefix,
            instanceId,
            sessionId,
            applicationId,
            dataCollectionLevel,
            crashReporting,
            trafficControl,
            agentStatus,
            traceContextEnabled,
            sessionReplayEnabled
        )

        /**
         * Mutable builder; each setter uses apply to return this for chaining.
         */
        @Suppress("CyclomaticComplexMethod")
        class Builder(
            private var is3rdGenEnabled: Boolean = false,
            private var isTouchInteractionEnabled: Boolean = false,
            private var tracestateKeyPrefix: String = "",
            private var instanceId: String = "",
            private var sessionId: String = "",
            private var applicationId: String = "",
            private var dataCollectionLevel: Int = 0,
            private var crashReporting: Boolean = false,
            private var trafficControl: Boolean = false,
            private var agentStatus: Boolean = true,
            private var traceContextEnabled: Boolean = true,
            private var sessionReplayEnabled: Boolean = true
        ) {

            // Takes a snapshot of the current values, so later setter calls on this builder do not
            // affect the built object.
            fun build() = ConfigurationUpdate(
                is3rdGenEnabled,
                isTouchInteractionEnabled,
                tracestateKeyPrefix,
                instanceId,
                sessionId,
                applicationId,
                dataCollectionLevel,
                crashReporting,
                trafficControl,
                agentStatus,
                traceContextEnabled,
                sessionReplayEnabled
            )

            fun setIs3rdGenEnabled(value: Boolean) = apply { this.is3rdGenEnabled = value }

            fun setAgentStatus(value: Boolean) = apply { this.agentStatus = value }

            fun setApplicationId(value: String) = apply { this.applicationId = value }

            fun setCrashReporting(value: Boolean) = apply { this.crashReporting = value }

            // Any Int is accepted; no range is enforced here.
            fun setDataCollectionLevel(value: Int) =
                apply { this.dataCollectionLevel = value }

            fun setInstanceId(value: String) = apply { this.instanceId = value }

            fun setSessionId(value: String) = apply { this.sessionId = value }

            fun setSessionReplayEnabled(value: Boolean) =
                apply { this.sessionReplayEnabled = value }

            fun setIsTouchInteractionEnabled(value: Boolean) =
                apply { this.isTouchInteractionEnabled = value }

            fun setTraceContextEnabled(value: Boolean) =
                apply { this.traceContextEnabled = value }

            fun setTracestateKeyPrefix(value: String) =
                apply { this.tracestateKeyPrefix = value }

            fun setTrafficControl(value: Boolean) = apply { this.trafficControl = value }
        }

        /**
         * Values are boxed as Any: Booleans for the flags, Strings for the ids and prefix, and an
         * Int for data_collection_level.
         */
        fun toConfigurationMap(): Map<String, Any> {
            return mapOf(
                ConfigKey.IS_3RDGEN_ENABLED.id to is3rdGenEnabled,
                ConfigKey.IS_TOUCHES_ENABLED.id to isTouchInteractionEnabled,
                ConfigKey.TRACESTATE_KEY_PREFIX.id to tracestateKeyPrefix,
                ConfigKey.INSTANCE_ID.id to instanceId,
                ConfigKey.SESSION_ID.id to sessionId,
                ConfigKey.APPLICATION_ID.id to applicationId,
                ConfigKey.DATA_COLLECTION_LEVEL.id to dataCollectionLevel,
                ConfigKey.CRASH_REPORTING.id to crashReporting,
                ConfigKey.TRAFFIC_CONTROL.id to trafficControl,
                ConfigKey.AGENT_STATUS.id to agentStatus,
                ConfigKey.TRACE_CONTEXT_ENABLED.id to traceContextEnabled,
                ConfigKey.SESSION_REPLAY_ENABLED.id to sessionReplayEnabled
            )
        }
    }
}
