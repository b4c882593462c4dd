package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersViewModel

// Resolves the SearchFiltersViewModel from the activity's scope, falling back to the default creation extras.
class SearchFiltersViewModelInitializer(
    private val owner: ComponentActivity,
    private val qualifier: Vk.a_2?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    /**
     * The activity's ViewModelStore keeps one instance across configuration changes. A supplied
     * extrasProducer replaces the default extras; qualifier and parameters pass through unchanged.
     */
    override fun invoke(): ViewModel = el.a_2.c(
        kClass = SearchFiltersViewModel::class,
        vmStore = owner.viewModelStore,
        extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
        scope = Gk.a_2.a(owner),
        parameters = parameters,
        qualifier = qualifier
    )
}
