/*
 * An agent is either Disabled or Enabled, optionally limited to high-priority events.
 */
package agent.config

sealed class AgentState {
    data class Enabled(val onlyHighPriorityEvents: Boolean) : AgentState()
    data object Disabled : AgentState()
}
