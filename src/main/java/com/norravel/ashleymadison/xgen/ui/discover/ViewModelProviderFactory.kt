/*
 * Supplies the SearchFiltersViewModel on demand as a no-argument function. Each invoke gathers the
 * activity's ViewModelStore, creation extras and Koin scope, then has Koin resolve the model with
 * the stored qualifier and parameters.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelProviderFactory : Function0<ViewModel> {
    /**
     * These four values are captured at construction and read on every invoke; the class keeps no
     * other state.
     */
    private val owner: ComponentActivity
    private val qualifier: Qualifier?
    private val extrasProducer: Function0<CreationExtras?>?
    private val parameters: ParametersDefinition?

    constructor(owner: ComponentActivity, qualifier: Qualifier?, extrasProducer: Function0<CreationExtras?>?, parameters: ParametersDefinition?) {
        this.owner = owner
        this.qualifier = qualifier
        this.extrasProducer = extrasProducer
        this.parameters = parameters
    }

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val viewModelStore = owner.viewModelStore
        // A null producer, or one that returns null, falls back to the activity's default creation
        // extras.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        // The activity's Koin scope is passed as the scope argument of resolveViewModel.
        val parametersHolder = owner.getKoinScope()
        // No key: the store keeps one instance per class
        return resolveViewModel(
            SearchFiltersViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            parametersHolder,
            parameters
        )
    }
}
