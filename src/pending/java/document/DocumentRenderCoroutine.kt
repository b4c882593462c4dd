package document

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import kotlinx.coroutines.CoroutineScope

/**
 * Side effect that sends an action moving a file selection into the upload state for [value].
 */
internal fun DocumentWorkflow.uploadRequestEffect(
  context: StatefulWorkflow<DocumentWorkflow.Input, DocumentWorkflow.State, DocumentWorkflow.Output, Any>.RenderContext,
  value: String
): suspend CoroutineScope.() -> Unit = {
  context.actionSink.send(action { applyUploadErrorState(value) })
}

/**
 * Moves SelectFiles to UploadFiles, keeping the selected files and attaching a pending request.
 */
private fun WorkflowAction<DocumentWorkflow.Input, DocumentWorkflow.State, DocumentWorkflow.Output>.Updater.applyUploadErrorState(
  value: String
) {
  // Only a file selection state moves on; any other state stays as it is
  val state = this.state as? DocumentWorkflow.State.SelectFiles ?: return

  // value becomes the pending request's id. requestSentEffect later copies that id into Sent.
  val placeholder = DocumentWorkflow.State.Request.Pending(value)

  // fallback is carried over unchanged from the selection state.
  this.state = DocumentWorkflow.State.UploadFiles(
    state.files,
    value,
    change = placeholder,
    fallback = state.fallback
  )
}
