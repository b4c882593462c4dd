/*
 * Serves as a creation function for the search filters view model: each invoke asks Koin for a
 * SearchFiltersViewModel held by the activity's ViewModelStore, so the instance stays tied to that
 * store and not to a single call.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the SearchFiltersViewModel from the activity's scope, falling back to the default creation extras.
class SearchFiltersViewModelInitializer(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * The opt-in is needed because resolveViewModel is marked as internal Koin API; the extras
     * producer, if given, runs again on each invoke, while the qualifier and parameters pass
     * through unchanged to Koin's definition lookup.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel = resolveViewModel(
        vmClass = SearchFiltersViewModel::class,
        viewModelStore = owner.viewModelStore,
        extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
        scope = owner.getKoinScope(),
        parameters = parameters,
        qualifier = qualifier
    )
}
