/*
 * Starts an auto-submit countdown for a screen. startCountdown sends a workflow action, and inside
 * it updateCountdown uses the component scope to build a fresh countdown that it stores on the
 * screen state.
 */
package ui.workflow

import app.ui.components.ComponentScope
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.jalrador.sdk2.inquiry.ui.UiWorkflow
import kotlin.text.replace

internal fun startCountdown(
    renderContext: StatefulWorkflow<UiWorkflow.Props, UiWorkflow.UiState, UiWorkflow.Output, Any>.RenderContext,
    workflow: UiWorkflow,
    state: UiWorkflow.UiState,
    scope: ComponentScope
) {
    // The state is changed inside the action through its updater, not directly during render.
    renderContext.actionSink.send(workflow.action { updateCountdown(state, scope, this) })
}

internal fun updateCountdown(
    state: UiWorkflow.UiState,
    scope: ComponentScope,
    updater: WorkflowAction<UiWorkflow.Props, UiWorkflow.UiState, UiWorkflow.Output>.Updater
) {
    // The caller must pass a Screen state and a scope with an interval set, or the cast or the !!
    // throws.
    state as UiWorkflow.UiState.Screen
    val remaining = scope.autoSubmitIntervalSeconds!!
    // With interval 5 and text "Submit in {time}s", the countdown starts at remaining 5 with text
    // "Submit in 5s". A null template gives null text.
    val text = scope.autoSubmitCountdownText?.replace(
        oldValue = "{time}",
        newValue = scope.autoSubmitIntervalSeconds!!.toString()
    )
    val autoSubmitCountdown = UiWorkflow.UiState.Screen.AutoSubmitCountdown(
        scope = scope,
        remaining = remaining,
        customizeText = text
    )
    val updatedState = state.copy(autoSubmitCountdown = autoSubmitCountdown)
    updater.state = updatedState
}
