package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the entry screens: landing, log in, sign-up, onboarding, welcome. */
val entryModule: Module = module {
}
