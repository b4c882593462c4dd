/*
 * Registers one SecurePreferencesProvider singleton and three AppPreferences singletons that share
 * it and the Android context, told apart only by a Koin qualifier and the matching fileName.
 * Consumers must ask with named("shared"), named("app") or named("temp"), and the network module
 * reads "shared" for token authentication.
 */
package app.di

import android.content.Context
import app.prefs.AppPreferences
import app.prefs.SecurePreferencesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val storageModule: Module = module {
    declareStorageModule(this)
}

private fun declareStorageModule(module: Module) {
    // Returns the SecurePreferencesProvider object itself, so every get() of that type yields the
    // same instance.
    module.single { createStorageScope() }
    // The unqualified get() resolves the provider registered above.
    module.single(named("shared")) { createSharedStorage(get(), androidContext()) }
    module.single(named("app")) { createAppStorage(get(), androidContext()) }
    module.single(named("temp")) { createTempStorage(get(), androidContext()) }
}

private fun createAppStorage(
    securePreferencesProvider: SecurePreferencesProvider,
    context: Context
): AppPreferences {
    // fileName selects a separate store, and it matches the Koin qualifier it is registered
    // under.
    return AppPreferences(
        securePreferences = securePreferencesProvider,
        context = context,
        fileName = "app"
    )
}

private fun createStorageScope(): SecurePreferencesProvider {
    return SecurePreferencesProvider
}

private fun createSharedStorage(
    securePreferencesProvider: SecurePreferencesProvider,
    context: Context
): AppPreferences {
    return AppPreferences(
        securePreferences = securePreferencesProvider,
        context = context,
        fileName = "shared"
    )
}

private fun createTempStorage(
    securePreferencesProvider: SecurePreferencesProvider,
    context: Context
): AppPreferences {
    return AppPreferences(
        securePreferences = securePreferencesProvider,
        context = context,
        fileName = "temp"
    )
}
