package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the repositories (app/repository, xgen data source) and core singles not in appModule. */
val repositoryModule: Module = module {
}
