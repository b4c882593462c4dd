/*
 * Builds a no-argument function that resolves ViewProfileViewModel through Koin against one
 * activity. Each call passes the activity's ViewModelStore and Koin scope, along with the optional
 * qualifier, extras and parameters.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private class ViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : Function0<ViewProfileViewModel> by {
    /**
     * Extras come from extrasProducer when one is given, otherwise from the activity's default
     * creation extras. parametersProducer is passed on without being called here.
     */
    resolveViewModel(
        ViewProfileViewModel::class,
        activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parametersProducer
    )
}
