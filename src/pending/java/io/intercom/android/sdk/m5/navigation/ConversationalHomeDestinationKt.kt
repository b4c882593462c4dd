/*
 * Registers the conversational home screen under the "CONVERSATIONAL_HOME" route and connects its
 * three callbacks to navController.
 */
package io.intercom.android.sdk.m5.navigation

import Ma.L_2
import androidx.activity.f_2
import io.intercom.android.sdk.m5.conversational.home.ConversationalHomeScreen
import io.intercom.android.sdk.m5.conversational.home.ConversationalHomeViewModel
import q1.a_2 as LocalViewModelStoreOwner
import w2.m_2
import w2.u_2
import w2.w_2
import x2.i_2
import androidx.compose.animation.i_2 as EnterTransition
import androidx.compose.animation.k_2 as ExitTransition

/**
 * Every callback below captures navController, and rootActivity serves only as the fallback view
 * model owner.
 */
fun u_2.conversationalHome(
    navController: w_2,
    rootActivity: f_2,
    scope: L_2,
) {
    // Only pop transitions are set here, and each lambda builds a new transition value when it is
    // called.
    i_2.b(
        this,
        route = "CONVERSATIONAL_HOME",
        popEnterTransition = { EnterTransition.a.a() },
        popExitTransition = { ExitTransition.a.a() },
    ) {
        // The new-conversation and open-conversation callbacks call navController.W() before going
        // on to their target, while the help-center callback passes "HELP_CENTER" straight to
        // m_2.S.
        ConversationalHomeScreen(
            // Falls back to the root activity when no view model store owner is provided
            viewModel = ConversationalHomeViewModel.create(LocalViewModelStoreOwner.current ?: rootActivity),
            onNavigateToNewConversation = {
                navController.W()
                m_2.S(navController, "CONVERSATION")
            },
            onNavigateToHelpCenter = {
                m_2.S(navController, "HELP_CENTER")
            },
            onOpenConversation = { conversationId ->
                navController.W()
                navController.openConversation(conversationId)
            },
        )
    }
}
