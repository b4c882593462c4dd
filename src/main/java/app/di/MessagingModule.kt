package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the mailbox, conversations, quick reply, notifications. */
val messagingModule: Module = module {
}
