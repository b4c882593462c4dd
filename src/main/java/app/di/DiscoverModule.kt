package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the discover and search filters. */
val discoverModule: Module = module {
}
