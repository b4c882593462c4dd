/*
 * Declares the Koin view models for credits, boost, offers, cancellation, gifts, purchase history
 * and ads, plus one repository. In each viewModel block, every get() is resolved from the graph by
 * the type of its constructor parameter. A qualifier is added only where a particular named store
 * is needed.
 */
package app.di

import ads.report.AdBannerViewModel
import ads.report.ReportAdViewModel
import app.billing.offer.LifecycleOfferViewModel
import app.credits.ui.ComboViewModel
import app.credits.ui2.MicBannerViewModel
import app.dordenor.DordeNorViewModel
import app.dorrodex.DorroDexRepository
import app.dorrodex.DorroDexViewModel
import app.gifts.GiftsSheetViewModel
import app.purchasehistory.PurchaseHistoryViewModel
import app.purchasehistory.PurchaseHistoryViewModel2
import app.rebuy.RebuyViewModel
import app.syteFen.MicCancellationDialogViewModel
import com.norravel.ashleymadison.xgen.ui.boost.BoostViewModel
import com.norravel.ashleymadison.xgen.ui.credits.CreditsViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import paymentredirect.PaymentRedirectViewModel
import upsell.BonusUpsellViewModel

/**
 * Koin declarations for the credits, subscriptions, boost, offers, purchase history. The view
 * models run their coroutines on the main dispatcher: they set LiveData values from them, and the
 * repositories' suspend calls are main-safe.
 */
val billingModule: Module = module {
    // The dispatcher is fixed here rather than resolved from the graph, so these view models
    // always run on the main dispatcher.
    viewModel { CreditsViewModel(Dispatchers.Main, get(), get(), get(), get(), get()) }
    // The last argument is the store named "temp", chosen by qualifier because an unqualified
    // get() could not pick between the named stores.
    viewModel { ComboViewModel(Dispatchers.Main, get(), get(), get(), get(), get(), get(), get(), get(named("temp"))) }
    viewModel { BoostViewModel(Dispatchers.Main, get(), get(), get()) }
    viewModel { DordeNorViewModel(get(), get(), get(), get(), get(named("temp"))) }
    viewModel { MicCancellationDialogViewModel(get(), get(), Dispatchers.Main) }
    viewModel { MicBannerViewModel(get(), get()) }
    viewModel { LifecycleOfferViewModel(get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { RebuyViewModel(get(), get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { PaymentRedirectViewModel(Dispatchers.Main, get(), get(), get(), get()) }
    viewModel { BonusUpsellViewModel(get()) }
    viewModel { GiftsSheetViewModel(Dispatchers.Main, get(), get(), get()) }
    viewModel { PurchaseHistoryViewModel(get()) }
    viewModel { PurchaseHistoryViewModel2(get(), get(), get(), get(), Dispatchers.Main) }
    // A single is built once, on its first get(), and then shared by every view model that asks
    // for it, including DorroDexViewModel below.
    single { DorroDexRepository(get()) }
    viewModel { DorroDexViewModel(get(), get(), get(), Dispatchers.Main) }
    // Both ad view models take one dependency and the main dispatcher as their second argument.
    viewModel { AdBannerViewModel(get(), Dispatchers.Main) }
    viewModel { ReportAdViewModel(get(), Dispatchers.Main) }
}
