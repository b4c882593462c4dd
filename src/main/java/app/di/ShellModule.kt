package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the main screen, settings, two-factor, help, verification. */
val shellModule: Module = module {
}
