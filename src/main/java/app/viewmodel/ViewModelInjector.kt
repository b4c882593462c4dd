package app.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.viewModelForClass

/** Java callers' form of Koin's `by viewModel()`: the activity-scoped view model of the given class, resolved on first use. */
object ViewModelInjector {
    @JvmStatic
    fun <T : ViewModel> create(activity: ComponentActivity, clazz: Class<T>): Lazy<T> =
        // Resolved on first use: callers create this in a field initializer, before onCreate.
        lazy(LazyThreadSafetyMode.NONE) { activity.viewModelForClass(clazz.kotlin).value }
}
