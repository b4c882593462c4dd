package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the credits, subscriptions, boost, offers, purchase history. */
val billingModule: Module = module {
}
