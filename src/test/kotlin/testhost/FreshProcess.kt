package testhost

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers

/**
 * Gives each test's Application a fresh LocalBroadcastManager, as a new process has. Robolectric resets neither that
 * androidx singleton nor destroys the screens a test opened, so every earlier test's screens stayed registered, and
 * their late answers' broadcasts (a conversation's other-member update, a sent message) reached the next test's
 * screens. Listed in META-INF/services; Robolectric runs it before it creates each test's Application.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)
}
