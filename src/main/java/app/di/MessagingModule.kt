/*
 * Declares the Koin view models for conversations, quick reply and contact options, each resolving
 * its arguments by type.
 */
package app.di

import app.gifts.ConversationViewModel
import app.quickreply.QuickReplyViewModel
import kotlinx.coroutines.Dispatchers
import notifications.ContactOptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin declarations for the mailbox, conversations, quick reply, notifications. */
val messagingModule: Module = module {
    // Only the conversation view model takes a dispatcher, fixed to main.
    viewModel { ConversationViewModel(get(), get(), Dispatchers.Main) }
    viewModel { QuickReplyViewModel(get()) }
    viewModel { ContactOptionsViewModel(get(), get(), get()) }
}
