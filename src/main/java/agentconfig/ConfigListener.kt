/*
 * Callback that receives the full configuration as a string-keyed map.
 */
package agentconfig

fun interface ConfigListener {
    fun onConfigurationChanged(configuration: Map<String, Any>)
}
