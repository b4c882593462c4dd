/*
 * Declares the Koin view models for discover, search filters and the ElreTo translations. The
 * constructor arguments are named, so each get() lines up with its parameter by name rather than
 * by position. In these blocks the dispatcher is also taken from the graph instead of being fixed.
 */
package app.di

import com.norravel.ashleymadison.xgen.ui.discover.DiscoverViewModel
import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersViewModel
import com.norravel.ashleymadison.xgen.ui.elreto.ElreToTranslationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Koin declarations for the discover and search filters. */
val discoverModule: Module = module {
    viewModel {
        // Two preference stores are picked by qualifier: "temp" for tempPreferences and "shared"
        // for sessionPreferences. Every other argument is resolved by its type.
        DiscoverViewModel(
            discoverRepository = get(),
            profileRepository = get(),
            billingRepository = get(),
            translationsRepository = get(),
            micRepository = get(),
            locationManager = get(),
            analyticsManager = get(),
            billingManager = get(),
            bonusUpsellManager = get(),
            tempPreferences = get(named("temp")),
            sessionPreferences = get(named("shared")),
            ageSignalsManager = get(),
            dispatcher = get()
        )
    }
    viewModel {
        SearchFiltersViewModel(
            discoverRepository = get(),
            profileRepository = get(),
            locationManager = get(),
            countryManager = get(),
            translationsRepository = get(),
            analyticsManager = get(),
            dispatcher = get()
        )
    }
    // This view model needs only the translations repository and a dispatcher.
    viewModel { ElreToTranslationsViewModel(translationsRepository = get(), dispatcher = get()) }
}
