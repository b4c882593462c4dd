/*
 * Asks the Credential Manager for a digital credential using the loaded mdoc request JSON, then
 * reports the result through the component's event channels. A readable response is posted to
 * responseEvents. An unreadable response or a GetCredentialException posts the component's failure
 * event instead.
 */
package ui.workflow

import android.view.View
import androidx.credentials.CredentialManager
import androidx.credentials.ExperimentalDigitalCredentialApi
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetDigitalCredentialOption
import androidx.credentials.exceptions.GetCredentialException
import app.mdoc.MdocRequest
import com.jalrador.sdk2.inquiry.steps.ui.components.MdocComponents
import com.jalrador.sdk2.inquiry.ui.readCredentialResponse

@OptIn(ExperimentalDigitalCredentialApi::class)
internal suspend fun submitStep(
    credentialManager: CredentialManager,
    view: View,
    request: MdocRequest,
    component: MdocComponents
) {
    val context = view.context
    try {
        val response = credentialManager.getCredential(
            context,
            GetCredentialRequest(
                listOf(GetDigitalCredentialOption((request as MdocRequest.Loaded).requestJson))
            )
        )
        val responseJson = readCredentialResponse(response.credential)
        if (responseJson != null) {
            with(component.responseEvents) {
                post(responseJson)
            }
            // Returning here stops the failure event from also being posted after a successful
            // read.
            return
        }

        with(component.failureEvents) {
            post(component.failureEvent)
        }
    } catch (e: GetCredentialException) {
        // Retrieval failed or was cancelled: report the failure event
        with(component.failureEvents) {
            post(component.failureEvent)
        }
    }
}
