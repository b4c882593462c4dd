package startup

import android.app.Application
import app.prefs.SecurePreferencesProvider
import app.di.appModule
import app.di.entryModule
import app.di.messagingModule
import app.di.billingModule
import app.di.discoverModule
import app.di.networkModule
import app.di.profileModule
import app.di.repositoryModule
import app.di.shellModule
import app.di.storageModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The app's start: Koin with the modules of app/di; everything after it in AMApplication.onCreate is injected. */
object AppInitializer {
    fun initialize(application: Application) {
        // One Koin graph and one set of open preference files per Application instance: a host that creates the
        // Application again in the same JVM (Robolectric, once per test) starts fresh, bound to the new instance.
        stopKoin()
        SecurePreferencesProvider.cache.clear()
        startKoin {
            androidContext(application)
            modules(
                storageModule, networkModule, appModule, repositoryModule,
                entryModule, shellModule, profileModule, discoverModule, billingModule, messagingModule
            )
        }
    }
}
