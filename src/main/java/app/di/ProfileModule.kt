package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the profile screens, photos, lists. */
val profileModule: Module = module {
}
