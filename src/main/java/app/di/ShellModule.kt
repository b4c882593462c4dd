/*
 * Registers screen view models with Koin's viewModel DSL, so each instance is kept in its Android
 * owner's ViewModelStore, and registers three other classes with factory, so every injection
 * builds a fresh instance. Constructor arguments come from get(), which Koin resolves by the
 * parameter's type from the definitions loaded into the container. named("shared") and
 * named("temp") choose between qualified bindings. A wrong qualifier or argument order shows up
 * when the screen first requests its view model, not when the module is loaded.
 */
package app.di

import app.auth2.TwoFactorViewModel
import app.auth2.VerificationCodeViewModel
import app.changepassword.NewChangePasswordViewModel
import app.contactus.ContactUsViewModel
import app.contactus.ContactUsViewModel2
import app.deleteaccount.DeleteAccountViewModel
import app.settings.SettingsViewModel
import app.settings2.AnalyticsConsentController
import app.settings3.SecuritySettingsViewModel
import app.support.HelpMenuViewModel
import app.twofactor.disable.DisableTwoFactorViewModel
import com.norravel.ashleymadison.xgen.ui.dialogs.verify.VerifiedMemberDialogViewModel
import com.norravel.ashleymadison.xgen.ui.emailverification.EmailVerificationViewModel
import com.norravel.ashleymadison.xgen.ui.main.MainViewModel
import com.norravel.ashleymadison.xgen.ui.scaminfo.ProtectYourselfFromScamsInfoViewModel
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.AccountInfoViewModel
import com.norravel.ashleymadison.xgen.ui.taminfo.TamInfoViewModel
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.setup.sms.TwoFactorSettingsSetupSmsViewModel
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.setup.sms.entercode.TwoFactorSettingsSetupSmsEnterCodeViewModel
import com.norravel.ashleymadison.xgen.ui.verification.VerificationViewModel
import kotlinx.coroutines.Dispatchers
import menu.MenuService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import twofactorsetup.AppSetupViewModel

/**
 * Koin declarations for the main screen, settings, two-factor, help, verification.
 * Coroutine view models get the main dispatcher (they set LiveData values from their coroutines;
 * the suspend network calls leave the main thread themselves); MainViewModel gets IO for its work
 * and main for its actions. Two-factor state lives in the "shared" preferences.
 */
val shellModule: Module = module {
    // Seventeen positional arguments: the seventh is the "shared" instance, and the last two must
    // stay IO then Main, because both are CoroutineDispatcher and swapping them would still
    // compile.
    viewModel {
        MainViewModel(
            get(), get(), get(), get(), get(), get(), get(named("shared")), get(), get(), get(),
            get(), get(), get(), get(), get(), Dispatchers.IO, Dispatchers.Main,
        )
    }
    viewModel { SettingsViewModel() }
    viewModel {
        // Twelve type-resolved dependencies, then the main dispatcher last.
        AccountInfoViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.Main)
    }
    viewModel { NewChangePasswordViewModel(get(), get(), Dispatchers.Main) }
    viewModel { TwoFactorViewModel(get(), get()) }
    viewModel { VerificationCodeViewModel(get(), get()) }
    viewModel { TwoFactorSettingsSetupSmsViewModel(get(), get(), get(), get()) }
    // Positions two and three take the "shared" and then the "temp" binding. The qualifier, not
    // the position, decides which instance each parameter gets.
    viewModel { TwoFactorSettingsSetupSmsEnterCodeViewModel(get(), get(named("shared")), get(named("temp")), get(), get()) }
    viewModel { AppSetupViewModel(get(), get(), get(named("shared"))) }
    viewModel { DisableTwoFactorViewModel(get(), get(), get(named("shared"))) }
    viewModel { SecuritySettingsViewModel(get(), get(named("shared")), Dispatchers.Main) }
    viewModel { ContactUsViewModel(get(), get()) }
    viewModel { ContactUsViewModel2(get(), get()) }
    viewModel { DeleteAccountViewModel(get(), get()) }
    viewModel { HelpMenuViewModel(get(), get(), Dispatchers.Main) }
    // This is a factory, not a viewModel, so each injection creates a new controller that is not
    // retained across configuration changes.
    factory { AnalyticsConsentController(get(), get(), Dispatchers.Main) }
    viewModel { EmailVerificationViewModel(get(), get(), get(), get(), Dispatchers.Main) }
    // The dispatcher comes first here and in the next line, unlike the other definitions in this
    // module.
    viewModel { ProtectYourselfFromScamsInfoViewModel(Dispatchers.Main, get(), get()) }
    viewModel { TamInfoViewModel(Dispatchers.Main, get(), get()) }
    viewModel { VerificationViewModel(get(), get(), get(), get(named("temp")), get(), get(), Dispatchers.Main) }
    // Because it is a factory, the dialog's view model is not kept in a ViewModelStore and is
    // rebuilt on every injection.
    factory { VerifiedMemberDialogViewModel(get(), Dispatchers.Main) }
    // androidContext() is the context given to Koin at startup. Koin throws if none was set.
    factory { MenuService(androidContext()) }
}
