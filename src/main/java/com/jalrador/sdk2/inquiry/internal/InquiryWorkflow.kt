/*
 * Runs one inquiry as a state machine. Starting runs a worker that opens the session; ShowingStep
 * renders the UI child with the step and any server errors; Submitting runs the transition worker
 * while the child shows the same step as loading. Both workers report to onResponse, which either
 * moves to ShowingStep or ends the workflow with a Complete or Error output, and the child's
 * Cancelled output ends it with Cancel. No state is snapshotted, so a restored workflow starts
 * again from Starting.
 */
package com.jalrador.sdk2.inquiry.internal

import com.jalrador.sdk2.inquiry.ErrorCode
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryResponse
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.network.dto.InquirySessionResponse
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.ui.UiWorkflow
import com.jalrador.sdk2.inquiry.ui.network.TransitionInquiryRequest
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import kotlinx.coroutines.CancellationException
import service.InquiryService
import java.io.IOException

/**
 * Runs an inquiry: opens a session, shows each UI step through [uiWorkflow], sends each step
 * submission to the server, and outputs how the inquiry ended.
 */
internal class InquiryWorkflow(
    private val uiWorkflow: UiWorkflow,
    private val service: InquiryService,
) : StatefulWorkflow<Inquiry, InquiryWorkflow.State, InquiryResponse, Any>() {

    /**
     * ShowingStep and Submitting both carry the session token, because every transition request
     * and a Cancel output need it.
     */
    sealed class State {
        object Starting : State()

        data class ShowingStep(
            val sessionToken: String,
            val step: NextStep.Ui,
            val errors: List<UiComponentError> = emptyList(),
        ) : State()

        /**
         * Keeps the step, so the same screen stays up, marked as loading, while the request runs.
         */
        data class Submitting(
            val sessionToken: String,
            val step: NextStep.Ui,
            val request: TransitionInquiryRequest,
        ) : State()
    }

    /** The rendering while the session is being opened. */
    object Loading

    /**
     * Any snapshot is ignored; each run opens a new session.
     */
    override fun initialState(props: Inquiry, snapshot: Snapshot?): State = State.Starting

    override fun render(renderProps: Inquiry, renderState: State, context: RenderContext): Any =
        when (renderState) {
            State.Starting -> {
                // Under the key "session", the worker runs once across renders and is cancelled
                // when the state leaves Starting.
                context.runningWorker(
                    Worker.from { attempt { service.createInquirySession(renderProps.inquiryId) } },
                    "session",
                ) { action { onResponse(it) } }
                // The parent gets this object as the rendering until the first step arrives.
                Loading
            }

            is State.ShowingStep -> context.renderChild(
                uiWorkflow,
                UiWorkflow.Props(renderState.step, renderState.errors),
            ) { output -> action { onUiOutput(renderState.sessionToken, renderState.step, output) } }

            is State.Submitting -> {
                // Reads the token, inquiry id and request from the current state, and is cancelled
                // as soon as a response moves the state on.
                context.runningWorker(
                    Worker.from {
                        attempt {
                            service.transitionInquiry(renderState.sessionToken, renderProps.inquiryId, renderState.request)
                        }
                    },
                    "transition",
                ) { action { onResponse(it) } }
                // The child's output is dropped here, so neither a second submit nor a Cancelled
                // output can act during a submission.
                context.renderChild(uiWorkflow, UiWorkflow.Props(renderState.step, isLoading = true)) {
                    WorkflowAction.noAction()
                }
            }
        }

    /**
     * Without a snapshot, the session token is lost when the process dies.
     */
    override fun snapshotState(state: State): Snapshot? = null

    private fun WorkflowAction<Inquiry, State, InquiryResponse>.Updater.onUiOutput(
        sessionToken: String,
        step: NextStep.Ui,
        output: UiWorkflow.Output,
    ) {
        // Submitted moves to Submitting with the child's request; Cancelled ends with a Cancel
        // carrying the inquiry id and the current session token.
        when (output) {
            is UiWorkflow.Output.Submitted -> state = State.Submitting(sessionToken, step, output.request)
            UiWorkflow.Output.Cancelled -> setOutput(InquiryResponse.Cancel(props.inquiryId, sessionToken))
        }
    }

    private fun WorkflowAction<Inquiry, State, InquiryResponse>.Updater.onResponse(
        result: Result<InquirySessionResponse>,
    ) {
        // Any failure ends the inquiry; IOExceptions such as a socket timeout map to
        // NETWORK_ERROR, and every other exception maps to UNEXPECTED_ERROR.
        val response = result.getOrElse { e ->
            setOutput(
                InquiryResponse.Error(
                    debugMessage = "Inquiry ${props.inquiryId}: $e",
                    errorCode = if (e is IOException) ErrorCode.NETWORK_ERROR else ErrorCode.UNEXPECTED_ERROR,
                    cause = e.message,
                )
            )
            // Returning here leaves the state unchanged once the output is set.
            return
        }
        // A UI step carries the server's component errors into ShowingStep so the child can show
        // them; any step type other than Ui or Completed ends the inquiry with UNEXPECTED_ERROR.
        when (val next = response.nextStep) {
            is NextStep.Ui -> state = State.ShowingStep(response.sessionToken, next, response.errors)
            is NextStep.Completed -> setOutput(InquiryResponse.Complete(response.inquiryId, next.status))
            else -> setOutput(
                InquiryResponse.Error(
                    debugMessage = "Inquiry ${props.inquiryId}: step ${next.name} (${next::class.simpleName}) cannot be shown",
                    errorCode = ErrorCode.UNEXPECTED_ERROR,
                    cause = null,
                )
            )
        }
    }

    /**
     * Turns an exception into a Result, so a failed request reaches onResponse as data and does
     * not fail the worker.
     */
    private suspend fun <T> attempt(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        // Rethrown so that a worker cancelled by a state change ends quietly instead of producing
        // an Error output.
        throw e
    } catch (e: Exception) {
        // Only Exception is caught; an Error such as OutOfMemoryError still propagates.
        Result.failure(e)
    }
}
