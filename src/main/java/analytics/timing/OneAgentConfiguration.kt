package analytics.timing

import platform.AgentPlatform

/**
 * The agent settings the startup event dispatcher reads.
 */
class OneAgentConfiguration(val platform: AgentPlatform)
