/*
 * Declares the repositories and core managers as Koin singles, so each one is built once, on first
 * use, and shared afterwards. A repository that reads stored data names which store it wants:
 * "shared" for the session store, "app" for the app-wide store, and "temp" for the scratch store.
 * Every other dependency is resolved by type, so these declarations only wire the classes together
 * and never build network clients themselves.
 */
package app.di

import app.auth.TokenRepository
import app.core.AnalyticsConsentManager
import app.dorrodex.DorroDexRepository
import app.repository.AMRepository
import app.repository.AccountInfoRepository
import app.repository.AdRepository
import app.repository.AnalyticsRepository
import app.repository.BillingRepository
import app.repository.ComboPackageRepository
import app.repository.ContactOptionsRepository
import app.repository.ContactRepository
import app.repository.ContactUsApi
import app.repository.DiscoverRepository
import app.repository.IntercomRepository
import app.repository.KeyExchangeRepository
import app.repository.ManageProfileOptionsRepository
import app.repository.MessagingRepository
import app.repository.MicBannerRepository
import app.repository.OnboardingRepository
import app.repository.ParamRequestRepository
import app.repository.PhotoActionRepository
import app.repository.PhotoRepository
import app.repository.PhotoRepository2
import app.repository.PnumsRepository
import app.repository.PrivacyRepository
import app.repository.ProfileOptionRepository
import app.repository.ProfileOptionsRepository
import app.repository.PurchaseHistoryApi
import app.repository.QuickReplyApi
import app.repository.SettingsRepository
import app.repository.SettingsRepository2
import app.repository.ShowcaseRepository
import app.repository.SignUpRepository
import app.repository.SignUpRepository2
import app.repository.SubscriptionRepository
import app.repository.TwoFactorRepository
import app.repository.VerificationRepository
import app.repository.ViewedMeRepository
import app.signup.country.SignUpCountryResolver
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin declarations for the repositories (app/repository, xgen data source) and the core singles built on them.
 * The session store is named("shared"), the app store (visitor id, consent, location) named("app"), the
 * per-session scratch store named("temp") — see StorageModule.
 */
val repositoryModule: Module = module {
    // The first constructor argument is the session store; the remaining five are resolved by
    // type.
    single { ProfileRepository(get(named("shared")), get(), get(), get(), get(), get()) }
    single { TranslationsRepository(get(named("shared")), get(), get(), get(), get(), get()) }
    // The token repository reads the session store, so its values sit in the same store as the
    // profile and translation repositories above.
    single { TokenRepository(get(named("shared")), get(), get()) }
    // Here the app store comes last, after five arguments resolved by type.
    single { AMRepository(get(), get(), get(), get(), get(), get(named("app"))) }
    single { SignUpCountryResolver(get(), get()) }
    // The consent manager keeps its state in the app store rather than the session store.
    single { AnalyticsConsentManager(get(named("app")), get()) }

    // From here on, most repositories take only resolved dependencies and no named store.
    single { AccountInfoRepository(get(), get(), get()) }
    single { AdRepository(get(), get()) }
    single { AnalyticsRepository(get()) }
    single { BillingRepository(get(), get()) }
    single { ComboPackageRepository(get()) }
    single { ContactOptionsRepository(get()) }
    single { ContactRepository(get()) }
    single { ContactUsApi(get()) }
    // Discover reads both the session store and the app store, in that order, before two
    // dependencies resolved by type.
    single { DiscoverRepository(get(named("shared")), get(named("app")), get(), get()) }
    single { DorroDexRepository(get()) }
    single { IntercomRepository(get()) }
    // Key exchange uses the session store and then the scratch store, which are two different
    // instances chosen by qualifier.
    single { KeyExchangeRepository(get(named("shared")), get(named("temp")), get()) }
    single { ManageProfileOptionsRepository(get()) }
    single { MessagingRepository(get()) }
    single { MicBannerRepository(get()) }
    single { OnboardingRepository(get()) }
    single { ParamRequestRepository(get()) }
    single { PhotoActionRepository(get()) }
    single { PhotoRepository(get()) }
    single { PhotoRepository2(get()) }
    single { PnumsRepository(get()) }
    single { PrivacyRepository(get()) }
    single { ProfileOptionRepository(get()) }
    single { ProfileOptionsRepository(get()) }
    single { PurchaseHistoryApi(get()) }
    single { QuickReplyApi(get()) }
    single { SettingsRepository(get(), get()) }
    single { SettingsRepository2(get()) }
    single { ShowcaseRepository(get()) }
    single { SignUpRepository(get()) }
    single { SignUpRepository2(get(), get(), get()) }
    single { SubscriptionRepository(get()) }
    // Two-factor reads the session store first, followed by three dependencies resolved by type.
    single { TwoFactorRepository(get(named("shared")), get(), get(), get()) }
    single { VerificationRepository(get()) }
    // This is a plain single with one dependency resolved by type.
    single { ViewedMeRepository(get()) }
}
