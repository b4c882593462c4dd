/*
 * Holds one UI step as state: the converted components with their current values and any server
 * errors. Each render checks the components' hidden and disabled conditions against the typed
 * values and drives the auto-submit countdown through side effects. It then hands an EntryScreen
 * with callbacks to the view layer. Those callbacks send actions that update values, or emit
 * Submitted with a TransitionInquiryRequest, or emit Cancelled. New props reset the state when the
 * step changes, and keep typed values when only the errors change.
 */
package com.jalrador.sdk2.inquiry.ui

import android.content.Context
import app.ui.components.CancelButtonComponent
import app.ui.components.ComponentScope
import app.ui.components.ConditionalComponent
import app.ui.components.SubmitButtonComponent
import app.ui.components.TextComponent
import app.ui.components.TitleComponent
import app.ui.components.UiComponent
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CancelButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.SubmitButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.jalrador.sdk2.inquiry.steps.ui.components.InputTextComponent
import com.jalrador.sdk2.inquiry.ui.network.ComponentParam
import com.jalrador.sdk2.inquiry.ui.network.TransitionInquiryRequest
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import navigation.NavigationState
import ui.workflow.startCountdown
import ui.workflow.tickCountdown

/**
 * Shows one UI step: keeps the values typed into its components, hides and disables components
 * by their JSON-logic conditions, runs the auto-submit countdown, and outputs the step
 * submission (or the user's cancel) to its parent.
 */
internal class UiWorkflow(
    val context: Context,
) : StatefulWorkflow<UiWorkflow.Props, UiWorkflow.UiState, UiWorkflow.Output, Any>() {

    /** [isLoading] while a submission of this step is on its way to the server. */
    data class Props(
        val step: NextStep.Ui,
        val errors: List<UiComponentError> = emptyList(),
        val isLoading: Boolean = false,
    )

    /**
     * The only state is Screen; it holds the components, so typed values live here rather than in
     * the views.
     */
    sealed class UiState {
        data class Screen(
            val stepName: String,
            val components: List<UiComponent>,
            val errors: List<UiComponentError> = emptyList(),
            val autoSubmitCountdown: AutoSubmitCountdown? = null,
            val govIdNfcState: GovIdNfcState? = null,
        ) : UiState() {
            /**
             * A running countdown: when remaining is zero or below, render submits the step from
             * scope; customizeText is the text the screen shows.
             */
            data class AutoSubmitCountdown(
                val scope: ComponentScope,
                val remaining: Int,
                val customizeText: String?,
            )

            data class GovIdNfcState(val scope: UiComponent)
        }
    }

    sealed class Output {
        data class Submitted(val request: TransitionInquiryRequest) : Output()
        object Cancelled : Output()
    }

    sealed class Screen {
        /**
         * All of the step's components in order; those in [hiddenNames] are not shown and those
         * in [disabledNames] take no input. [errors] maps a component name to its message.
         */
        data class EntryScreen(
            val stepName: String,
            val components: List<UiComponent>,
            val hiddenNames: Set<String>,
            val disabledNames: Set<String>,
            val errors: Map<String, String>,
            val countdownText: String?,
            val isLoading: Boolean,
            val navigationState: NavigationState,
            val onClick: (UiComponent) -> Unit,
            val onTextChanged: (UiComponent, String) -> Unit,
            val onCancel: () -> Unit,
        ) : Screen()
    }

    /**
     * Config entries that toUiComponent cannot convert are dropped; a null component list gives an
     * empty step.
     */
    override fun initialState(props: Props, snapshot: Snapshot?): UiState = UiState.Screen(
        stepName = props.step.name,
        components = props.step.config.components.orEmpty().mapNotNull { it.toUiComponent() },
        errors = props.errors,
    )

    override fun onPropsChanged(old: Props, new: Props, state: UiState): UiState = when {
        // A different step starts over, discarding typed values, errors and any countdown.
        old.step != new.step -> initialState(new, null)
        // The server refused the submission: show its errors and start any countdown afresh.
        old.errors != new.errors -> (state as UiState.Screen).copy(errors = new.errors, autoSubmitCountdown = null)
        else -> state
    }

    /**
     * The hidden and disabled sets are recomputed on every render from the current input values,
     * so a condition reacts on the next render after typing.
     */
    override fun render(renderProps: Props, renderState: UiState, context: RenderContext): Any {
        val screen = renderState as UiState.Screen
        val values = screen.components.values()
        val hidden = screen.components.filter { it.isHidden(values) }.map { it.name }.toSet()
        val disabled = screen.components.filter { it.isDisabled(values) }.map { it.name }.toSet()
        // While a submission is loading, no countdown side effect is declared, so the workflow
        // runtime stops any effect that is running.
        if (!renderProps.isLoading) {
            runAutoSubmit(context, screen, hidden)
        }
        return Screen.EntryScreen(
            stepName = screen.stepName,
            components = screen.components,
            hiddenNames = hidden,
            disabledNames = disabled,
            errors = screen.errors.filterIsInstance<UiComponentError.UiInputComponentError>()
                .associate { it.componentName to it.message },
            countdownText = screen.autoSubmitCountdown?.customizeText,
            isLoading = renderProps.isLoading,
            navigationState = NavigationState(
                showBackButton = false,
                showCancelButton = true,
                showNavBar = true,
                handleBackPress = true,
                isNavigationEnabled = !renderProps.isLoading,
                showHelpButton = false,
            ),
            onClick = { component -> context.actionSink.send(action { onClick(component) }) },
            onTextChanged = { component, text ->
                context.actionSink.send(action { onTextChanged(component, text) })
            },
            onCancel = { context.actionSink.send(action { setOutput(Output.Cancelled) }) },
        )
    }

    /**
     * Nothing is saved; the state is rebuilt from props by initialState.
     */
    override fun snapshotState(state: UiState): Snapshot? = null

    /**
     * The first shown component with an auto-submit interval scopes the countdown: it starts at
     * the interval, goes down one a second, and at zero submits the step from that component.
     */
    private fun runAutoSubmit(context: RenderContext, screen: UiState.Screen, hidden: Set<String>) {
        // Hidden components cannot scope a countdown; if no shown component has an interval, no
        // side effect runs.
        val scope = screen.components
            .filter { it.name !in hidden }
            .filterIsInstance<ComponentScope>()
            .firstOrNull { it.autoSubmitIntervalSeconds != null } ?: return
        val countdown = screen.autoSubmitCountdown
        when {
            // Side effect keys decide what runs: the same key across renders keeps one effect
            // alive, and a new key starts another. The start key uses the scope name and the tick
            // key uses the remaining count; for example, remaining 3 is keyed as
            // auto-submit-tick:3, so each remaining value gets its own single tick.
            countdown == null -> context.runningSideEffect("auto-submit-start:${scope.name}") {
                startCountdown(context, this@UiWorkflow, screen, scope)
            }
            countdown.remaining > 0 -> context.runningSideEffect("auto-submit-tick:${countdown.remaining}") {
                tickCountdown(context, this@UiWorkflow, countdown, screen)
            }
            else -> context.runningSideEffect("auto-submit-fire:${scope.name}") {
                context.actionSink.send(action { submit(countdown.scope as UiComponent) })
            }
        }
    }

    /**
     * A submit button submits only when not loading and when its disabled condition is false;
     * cancel outputs Cancelled; other components are ignored.
     */
    private fun WorkflowAction<Props, UiState, Output>.Updater.onClick(component: UiComponent) {
        val screen = state as UiState.Screen
        val values = screen.components.values()
        when (component) {
            is SubmitButtonComponent ->
                if (!props.isLoading && !component.isDisabled(values)) submit(component)
            is CancelButtonComponent -> setOutput(Output.Cancelled)
        }
    }

    private fun WorkflowAction<Props, UiState, Output>.Updater.onTextChanged(component: UiComponent, text: String) {
        val screen = state as UiState.Screen
        // Matched by name in the state rather than by the object passed in, which may come from an
        // older rendering; components that are not text inputs are ignored.
        val current = screen.components.firstOrNull { it.name == component.name } as? InputTextComponent ?: return
        // Replaced by identity, so only that entry gets the new value.
        state = screen.copy(components = screen.components.map { if (it === current) current.withValue(text) else it })
    }

    /** The step submission: every shown input's value, from [fromComponent], for this step. */
    private fun WorkflowAction<Props, UiState, Output>.Updater.submit(fromComponent: UiComponent) {
        val screen = state as UiState.Screen
        val values = screen.components.values()
        // Only inputs that are shown under the current values are sent, each as its name and
        // string value.
        val params = screen.components
            .filter { !it.isHidden(values) }
            .filterIsInstance<InputTextComponent>()
            .associate { it.name to ComponentParam.StringValue(it.value) }
        // The countdown is cleared along with the output, so the next render that is not loading
        // starts the countdown from its interval again.
        state = screen.copy(autoSubmitCountdown = null)
        setOutput(Output.Submitted(TransitionInquiryRequest.create(fromComponent, params, screen.stepName)))
    }

    /**
     * Values of text inputs only, by name; with a repeated name the later component wins.
     */
    private fun List<UiComponent>.values(): Map<String, Any?> =
        filterIsInstance<InputTextComponent>().associate { it.name to it.value }

    /**
     * Only a ConditionalComponent can be hidden, and only when its condition evaluates to true; a
     * missing condition means the component is shown.
     */
    private fun UiComponent.isHidden(values: Map<String, Any?>) =
        (this as? ConditionalComponent)?.hidden?.evaluate(values) == true

    /**
     * Only submit buttons and text inputs can be disabled, by the same rule as hiding.
     */
    private fun UiComponent.isDisabled(values: Map<String, Any?>) = when (this) {
        is SubmitButtonComponent -> disabled?.evaluate(values) == true
        is InputTextComponent -> disabled?.evaluate(values) == true
        else -> false
    }

    /** Components this build cannot show are left out of the step. */
    private fun UiComponentConfig.toUiComponent(): UiComponent? = when (this) {
        is Title -> TitleComponent(this)
        is Text -> TextComponent(this)
        is InputText -> InputTextComponent(this)
        is SubmitButton -> SubmitButtonComponent(this)
        is CancelButton -> CancelButtonComponent(this)
        else -> null
    }
}
