/*
 * Builds a side effect that, when run, sends an action through the render context's sink to mark a
 * pending request as sent. The state only changes later, when the workflow runtime handles that
 * action.
 */
package document

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import kotlinx.coroutines.CoroutineScope

/**
 * Side effect that sends an action marking the pending [change] as sent.
 */
internal fun DocumentWorkflow.requestSentEffect(
  context: StatefulWorkflow<DocumentWorkflow.Input, DocumentWorkflow.State, DocumentWorkflow.Output, Any>.RenderContext,
  change: DocumentWorkflow.State.Request
): suspend CoroutineScope.() -> Unit = {
  context.actionSink.send(action { applyDocumentChange(change) })
}

private fun WorkflowAction<DocumentWorkflow.Input, DocumentWorkflow.State, DocumentWorkflow.Output>.Updater.applyDocumentChange(
  change: DocumentWorkflow.State.Request
) {
  // The cast throws if change is not Pending, and the pending id is carried into Sent.
  state = state.copy(
    change = DocumentWorkflow.State.Request.Sent(
      (change as DocumentWorkflow.State.Request.Pending).id
    )
  )
}
