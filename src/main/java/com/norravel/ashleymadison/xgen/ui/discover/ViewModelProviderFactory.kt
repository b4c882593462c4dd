package com.norravel.ashleymadison.xgen.ui.discover

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/**
 * Resolves SearchFiltersViewModel against the owner's store on each invoke, using the qualifier
 * and parameters given at construction.
 */
class ViewModelProviderFactory : Function0<ViewModel> {
    private val owner: ComponentActivity
    private val qualifier: Vk.a_2?
    private val extrasProducer: Function0<n3.a_2?>?
    private val parameters: Function0<*>?

    constructor(owner: ComponentActivity, qualifier: Vk.a_2?, extrasProducer: Function0<n3.a_2?>?, parameters: Function0<*>?) {
        this.owner = owner
        this.qualifier = qualifier
        this.extrasProducer = extrasProducer
        this.parameters = parameters
    }

    override fun invoke(): ViewModel {
        // getViewModelStore throws while the activity is not yet attached, so invoke no earlier
        // than onCreate.
        val viewModelStore = owner.getViewModelStore()
        // A null producer, or one returning null, falls back to the owner's default creation
        // extras.
        val extras = extrasProducer?.invoke() ?: owner.getDefaultViewModelCreationExtras()
        val parametersHolder = Gk.a_2.a(owner)
        // 4 marks the key argument as defaulted
        return el.a_2.c(
            SearchFiltersViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            parametersHolder,
            parameters,
            4,
            null
        )
    }
}
