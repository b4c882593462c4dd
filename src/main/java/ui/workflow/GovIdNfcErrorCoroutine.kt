/*
 * Reports missing inputs for a government ID NFC scan. reportMissingNfcFields sends a workflow
 * action whose updater runs applyMissingFieldErrors. That function builds a map from field name to
 * message, with one entry for each blank or absent input. It writes the map back to the screen as
 * a single component error and clears the NFC scan state.
 */
package ui.workflow

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.jalrador.sdk2.inquiry.R
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import com.jalrador.sdk2.inquiry.ui.UiWorkflow
import java.util.Date
import java.util.LinkedHashMap

internal fun reportMissingNfcFields(
    renderContext: StatefulWorkflow<UiWorkflow.Props, UiWorkflow.UiState, UiWorkflow.Output, Any>.RenderContext,
    workflow: UiWorkflow,
    attributes: GovernmentIdNfcScan.Attributes?,
    documentNumber: String,
    dateOfBirth: Date?,
    expirationDate: Date?,
    govIdState: UiWorkflow.UiState.Screen.GovIdNfcState,
    screen: UiWorkflow.UiState.Screen,
) {
    renderContext.actionSink.send(workflow.action {
        applyMissingFieldErrors(
            attributes,
            workflow,
            documentNumber,
            dateOfBirth,
            expirationDate,
            govIdState,
            screen,
            this
        )
    })
}

private fun applyMissingFieldErrors(
    attributes: GovernmentIdNfcScan.Attributes?,
    workflow: UiWorkflow,
    documentNumber: String,
    dateOfBirth: Date?,
    expirationDate: Date?,
    govIdState: UiWorkflow.UiState.Screen.GovIdNfcState,
    screen: UiWorkflow.UiState.Screen,
    updater: WorkflowAction<UiWorkflow.Props, UiWorkflow.UiState, UiWorkflow.Output>.Updater,
) {
    // LinkedHashMap keeps the entries in check order: document number, then date of birth, then
    // expiration date.
    val missingFieldErrorMap = LinkedHashMap<String, String>()
    // The configured required text is used when present. The localized R.string.required resource
    // is used only when the attributes or their text are null.
    val requiredText = attributes?.requiredText
        ?: workflow.context.getString(R.string.required)
    // isBlank also counts whitespace-only input such as "  " as missing.
    if (documentNumber.isBlank()) {
        missingFieldErrorMap.put(
            key = "document_number",
            value = requiredText
        )
    }
    if (dateOfBirth == null) {
        missingFieldErrorMap.put(
            key = "date_of_birth",
            value = requiredText
        )
    }
    if (expirationDate == null) {
        missingFieldErrorMap.put(
            key = "expiration_date",
            value = requiredText
        )
    }
    // This replaces any earlier errors rather than adding to them. The error is attached even when
    // the map is empty, for example when all three inputs are present. Setting govIdNfcState to
    // null removes the NFC scan state from the screen.
    updater.state = screen.copy(
        errors = listOf(
            UiComponentError.UiGovernmentIdNfcScanComponentError(
                componentName = govIdState.scope.name,
                apiErrorMap = missingFieldErrorMap
            )
        ),
        govIdNfcState = null
    )
}
