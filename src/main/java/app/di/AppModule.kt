/*
 * Registers the app's dependency graph with Koin, mapping each type to how it is built. Each
 * `single` is built once, on its first lookup, and then shared; the exception is
 * RemoteConfigManager, which is built when the module loads. Each `get()` takes its type from the
 * constructor parameter it fills, and `named("app")`, `named("shared")` or `named("temp")` choose
 * among definitions of one type. View models come last: one from a `factory` that builds a new
 * instance on each request, and three from `viewModel` entries.
 */
package app.di

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ApiClient
import app.analytics.AnalyticsManager
import app.billing.BillingManager
import app.billing.SubscriptionConsentChecker
import app.core.AdjustTracker
import app.core.AgeRangeValidator
import app.core.IntercomManager
import app.core.LastLocationProvider
import app.core.NonceGenerator
import app.core.PinLockManager
import app.core.PlayAgeSignalsChecker
import app.core.RatingPromptManager
import app.core.SessionIdGenerator
import app.core.UpsellTimer
import app.core.WebLinkLauncher
import app.credentials.google.GoogleIdTokenFetcher
import app.netcheck.ErrorMessageMapper
import app.netcheck.RemoteConfigManager
import app.push.MarketingCloudManager
import app.security.TamperDetector
import app.session2.LogoutManager
import app.repository.SignUpCountryRepository
import app.util2.BroadcastSender
import app.util2.CountdownHelper
import app.util2.LocaleResolver
import app.util2.ProfileBroadcaster
import app.verification.VerificationManager
import com.norravel.ashleymadison.xgen.utils.network.SocketManager
import com.norravel.ashleymadison.xgen.utils.workmanager.TokenRefreshScheduler
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import app.ui.base.TermsViewModel
import app.ui.menu2.MenuViewModel
import com.norravel.ashleymadison.xgen.ui.advisory.AdvisoryViewModel
import com.norravel.ashleymadison.xgen.ui.error.ProfileNotFoundViewModel

val appModule = module {

    // The lambda returns a CoroutineDispatcher, so any unqualified request for that type receives
    // the IO dispatcher.
    single {
        // Dispatcher pour les tâches d'entrées/sorties.
        Dispatchers.IO
    }

    // Combining the scope with `Dispatchers.Default` puts the job and the dispatcher in one
    // context. Launches that name no dispatcher therefore run on Default. Since this is a
    // singleton, every consumer shares one SupervisorJob, and cancelling it anywhere stops new
    // work for all of them.
    single {
        // Scope global de l'application pour les coroutines qui doivent vivre aussi longtemps que l'app.
        // Utilise un SupervisorJob pour éviter que l'échec d'un enfant annule tout le scope.
        CoroutineScope(SupervisorJob()) + Dispatchers.Default
    }

    single {
        LastLocationProvider(androidContext())
    }

    single {
        // If `getSystemService` returned null, the non-null cast would throw, so creation fails
        // instead of passing null on.
        val keyguardManager = androidContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The SDK level is read once, here, and passed in as a plain Int.
        PinLockManager(
            get(named("app")),
            BiometricManager.from(androidContext()),
            keyguardManager,
            Build.VERSION.SDK_INT
        )
    }

    single {
        RatingPromptManager(
            get(),
            get(named("app"))
        )
    }

    // Each build creates a new CountdownHelper, but this is a single, so only one exists.
    single {
        UpsellTimer(
            get(),
            get(named("app")),
            get(),
            CountdownHelper()
        )
    }

    single {
        AgeRangeValidator()
    }

    single {
        WebLinkLauncher(
            get(),
            androidContext()
        )
    }

    // The locale is captured when the resolver is first requested; a later change to the
    // configuration's locale does not update this instance.
    single {
        localeResolver(androidContext())
    }

    // Instancié dès le chargement du module.
    single(createdAtStart = true) {
        RemoteConfigManager(
            Firebase.remoteConfig,
            get()
        )
    }

    single {
        SessionIdGenerator(
            get(named("shared"))
        )
    }

    single {
        AnalyticsManager(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Calling `LocalBroadcastManager.getInstance` here returns the same process-wide instance that
    // the definition further down registers.
    single {
        BillingManager(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            LocalBroadcastManager.getInstance(androidContext()),
            get(named("shared"))
        )
    }

    single {
        SubscriptionConsentChecker(
            get(),
            get(),
            get(named("shared"))
        )
    }

    single {
        SignUpCountryRepository(
            get()
        )
    }

    single {
        SocketManager(
            get(named("shared")),
            get(),
            LocalBroadcastManager.getInstance(androidContext())
        )
    }

    single {
        BroadcastSender(
            get()
        )
    }

    single {
        ProfileBroadcaster(
            androidContext()
        )
    }

    // The `temp` and `shared` qualifiers select two distinct instances of the same type. The
    // eleven unqualified `get()` calls are each matched to a type by parameter position.
    single {
        LogoutManager(
            androidContext(),
            get(named("temp")),
            get(named("shared")),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        IntercomManager(get(), get(), androidContext())
    }

    single {
        MarketingCloudManager(
            androidContext(),
            get(named("app"))
        )
    }

    // This registration lets constructors take the broadcast manager through `get()` instead of
    // calling `getInstance` themselves.
    single {
        LocalBroadcastManager.getInstance(androidContext())
    }

    single {
        ErrorMessageMapper()
    }

    single {
        AdjustTracker(
            androidContext(),
            get(),
            get(named("app"))
        )
    }

    // If two parameters of this constructor share a type, swapping them would still compile and
    // would silently pass the wrong instances.
    single {
        ApiClient(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named("shared")),
            get()
        )
    }

    single {
        VerificationManager(
            get(),
            get()
        )
    }

    single {
        // Fournit l'instance Firebase Analytics injectable partout dans l'app.
        FirebaseAnalytics.getInstance(androidContext())
    }

    single {
        PlayAgeSignalsChecker(
            get(),
            get(named("shared")),
            get(),
            get()
        )
    }

    single {
        GoogleIdTokenFetcher(
            get(), get()
        )
    }

    single {
        NonceGenerator()
    }

    single {
        TokenRefreshScheduler(
            androidContext()
        )
    }

    single {
        TamperDetector()
    }

    // BaseActivity injects its own TermsViewModel (plain inject, one per activity).
    factory { TermsViewModel(get()) }
    // Unlike the `factory` entry above, `viewModel` instances are held by the owner's
    // ViewModelStore, so they survive configuration changes.
    viewModel { MenuViewModel(get(), get(), get(), get()) }
    viewModel { ProfileNotFoundViewModel(get(), get(), get()) }
    viewModel { AdvisoryViewModel(get(), get()) }
}

// Construit le LocaleResolver à partir de la première locale de la configuration.
private fun localeResolver(context: Context): LocaleResolver {
    // The `!!` throws during resolver creation if the configuration has no first locale.
    val locale = context.resources.configuration.locales.get(0)!!
    return LocaleResolver(locale)
}
