/*
 * Declares the Koin definitions for profile viewing and editing, slideshows, the favorites,
 * viewed-me and keys-sent lists, reporting, and photo management. Arguments are resolved by type,
 * and the coroutine-based ones get Dispatchers.Main as their last argument.
 */
package app.di

import app.elreto.myprofile.ElreToViewModel
import app.photos.manage.PhotoViewModel
import app.profile.list.KeysSentViewModel
import app.profile.options.ProfileOptionsViewModel
import com.norravel.ashleymadison.xgen.ui.editprofile.MySlideshowViewModel
import com.norravel.ashleymadison.xgen.ui.list.favorites.FavoritesViewModel
import com.norravel.ashleymadison.xgen.ui.list.viewedme.ViewedMeViewModel
import com.norravel.ashleymadison.xgen.ui.myprofile.MyProfileViewModel
import com.norravel.ashleymadison.xgen.ui.reportuser.ReportUserViewModel
import com.norravel.ashleymadison.xgen.ui.slideshow.SlideshowViewModel
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileViewModel
import kotlinx.coroutines.Dispatchers
import lorvivo.LorviVoViewModel
import myprofile.info.MyProfileEditInfoViewModel
import myprofile.info.MyProfileInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import profile.ProfileEditViewModel

/**
 * Koin declarations for the profile screens, photos, lists. The coroutine view models run on the
 * main dispatcher: they publish LiveData values from their coroutines (network calls are
 * suspend/Rx and leave the main thread themselves).
 */
val profileModule: Module = module {
    // FavoritesViewModel and ViewedMeViewModel take the same shape of arguments: four resolved
    // dependencies and then the main dispatcher.
    viewModel { FavoritesViewModel(get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { ViewedMeViewModel(get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { KeysSentViewModel(get(), get(), get()) }
    viewModel { LorviVoViewModel(get(), get(), get()) }
    viewModel { ViewProfileViewModel(get(), get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { SlideshowViewModel(get(), get(), get(), Dispatchers.Main) }
    viewModel { MySlideshowViewModel(get(), get()) }
    viewModel { MyProfileViewModel(get(), get(), get(), get(), get(), Dispatchers.Main) }
    viewModel { MyProfileInfoViewModel(get()) }
    viewModel { MyProfileEditInfoViewModel(get(), get(), get(), Dispatchers.Main) }
    // This ElreToViewModel is the one from app.elreto.myprofile. It has the same simple name as
    // the onboarding one but is a different class with a different constructor.
    viewModel { ElreToViewModel(get()) }
    viewModel { ProfileEditViewModel(get(), get()) }
    viewModel { ProfileOptionsViewModel(get(), get(), get()) }
    viewModel { ReportUserViewModel(get(), get(), Dispatchers.Main) }
    // factory creates a new PhotoViewModel on every get(), unlike viewModel, which Koin attaches
    // to the caller's ViewModelStore.
    factory { PhotoViewModel(get(), get()) }
}
