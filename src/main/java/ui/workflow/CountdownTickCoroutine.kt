/*
 * Moves a running auto-submit countdown on by one second. After suspending for a second, it sends
 * an action that replaces the screen's countdown with one that has one second less remaining and
 * text re-rendered for that value.
 */
package ui.workflow

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.jalrador.sdk2.inquiry.ui.UiWorkflow
import kotlinx.coroutines.delay

internal suspend fun tickCountdown(
    renderContext: StatefulWorkflow<UiWorkflow.Props, UiWorkflow.UiState, UiWorkflow.Output, Any>.RenderContext,
    workflow: UiWorkflow,
    countdown: UiWorkflow.UiState.Screen.AutoSubmitCountdown,
    state: UiWorkflow.UiState
) {
    delay(1000L)
    renderContext.actionSink.send(workflow.action {
        // From remaining 3 this gives 2, and "{time}" in the scope's template becomes "2".
        val remaining = countdown.remaining - 1
        val text = countdown.scope.autoSubmitCountdownText?.replace(
            oldValue = "{time}",
            newValue = remaining.toString()
        )
        state as UiWorkflow.UiState.Screen
        val updatedState = state.copy(
            autoSubmitCountdown = UiWorkflow.UiState.Screen.AutoSubmitCountdown(
                countdown.scope,
                remaining,
                text
            )
        )
        this.state = updatedState
    })
}
