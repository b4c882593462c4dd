/*
 * Declares the Koin view models for the entry flow: splash, landing, log in, password reset,
 * sign-up, consent and legal screens, onboarding and welcome. The arguments are positional, so
 * each get() must match its constructor parameter in order and type. The coroutine view models get
 * the main dispatcher passed in directly.
 */
package app.di

import app.forgotpassword.ForgotPasswordViewModel
import app.gdpr.GdprViewModel
import app.onboarding2.SignUpViewModel
import app.signup.legalupdates.LegalUpdatesViewModel
import app.viewmodel.MailViewModel
import app.welcome.tellmore.TellUsMoreViewModel
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivityViewModel
import com.norravel.ashleymadison.xgen.ui.landing.login.LoginViewModel
import com.norravel.ashleymadison.xgen.ui.onboarding.OnBoardingSoftPaywallViewModel
import com.norravel.ashleymadison.xgen.ui.onboarding.elreto.ElreToViewModel
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsAndDesiresViewModel
import kotlinx.coroutines.Dispatchers
import onboarding.moreaboutyou.MoreAboutYouViewModel
import onboarding.photo.OnboardingPhotoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ui.interests.InterestsViewModel
import ui.keyrequests.KeyRequestRollupViewModel
import ui.onboarding.OnboardingLocationViewModel
import viewmodel.TermsAndPrivacyViewModel
import viewmodels.SplashViewModel
import welcome.WelcomeQuickReplyViewModel

/**
 * Koin declarations for the entry screens: landing, log in, sign-up, onboarding, welcome.
 * The coroutine-based view models get the main dispatcher: they set LiveData values from their
 * coroutines, and their network calls (Retrofit suspend functions) leave the main thread themselves.
 */
val entryModule: Module = module {
    // This view model has no dependencies, so Koin supplies nothing.
    viewModel { SplashViewModel() }
    viewModel {
        // Three stores of the same kind are told apart only by qualifier, here "temp", "shared"
        // and then "app". Swapping two of them would still compile but would pass the wrong store.
        LandingActivityViewModel(
            get(), get(), get(), get(), get(),
            get(named("temp")), get(named("shared")), get(named("app")),
            get(), get(), get(), get(), get(), get(), get(),
            Dispatchers.Main
        )
    }
    // The session store ("shared") and the app store ("app") fill fixed slots here; the dispatcher
    // goes last.
    viewModel { LoginViewModel(get(), get(), get(), get(), get(named("shared")), get(named("app")), get(), Dispatchers.Main) }
    viewModel { ForgotPasswordViewModel(get()) }
    viewModel {
        // The app store comes before the session store here, the reverse of LoginViewModel's
        // order, so the qualifiers must follow this constructor's own order.
        SignUpViewModel(
            get(), get(), get(), get(named("app")), get(named("shared")),
            get(), get(), get(), get(), get(), Dispatchers.Main
        )
    }
    viewModel { GdprViewModel(get(), get()) }
    viewModel { LegalUpdatesViewModel(get(), get()) }
    viewModel { TermsAndPrivacyViewModel(get(), get()) }
    viewModel { MailViewModel(get(), get(), get(), get(named("shared")), get()) }
    // From here on, only the coroutine view models receive Dispatchers.Main, and always as their
    // last argument.
    viewModel { OnBoardingSoftPaywallViewModel(get(), get(), Dispatchers.Main) }
    viewModel { ElreToViewModel(get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { InterestsAndDesiresViewModel(get(), get(), get(), Dispatchers.Main) }
    viewModel { MoreAboutYouViewModel(get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { TellUsMoreViewModel(get(), get()) }
    viewModel { OnboardingPhotoViewModel(get(), get()) }
    viewModel { OnboardingLocationViewModel(get(), get()) }
    viewModel { WelcomeQuickReplyViewModel(get()) }
    viewModel { InterestsViewModel(get()) }
    viewModel { KeyRequestRollupViewModel(get(), get()) }
}
