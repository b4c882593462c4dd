package testhost

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers

/**
 * Gives each test's Application a fresh LocalBroadcastManager and process lifecycle, as a new process has.
 * Robolectric resets neither androidx singleton nor destroys the screens a test opened, so every earlier test's
 * screens stayed registered, and their late answers' broadcasts (a conversation's other-member update, a sent
 * message) reached the next test's screens; and once a test had brought the process to the foreground, every later
 * Application ran its foreground start-up on creation, before its test had signed in: its calls were refused (401)
 * and the app's logout cleared the session the test was saving. Listed in META-INF/services; Robolectric runs it
 * before it creates each test's Application.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)
        ProcessLifecycleOwner.get().let { ReflectionHelpers.setField(it, "registry", LifecycleRegistry(it)) }
    }
}
