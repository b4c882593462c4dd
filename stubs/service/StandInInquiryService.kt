// Stand-in for the identity-verification provider's inquiry server (the network side of the
// Inquiry SDK). It keeps sessions in memory and walks each inquiry through the server's
// template steps; no network is involved.
package service

import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.network.dto.InquirySessionResponse
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Button
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CancelButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.SubmitButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import com.jalrador.sdk2.inquiry.network.dto.ui.components.TextAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import com.jalrador.sdk2.inquiry.ui.network.ComponentParam
import com.jalrador.sdk2.inquiry.ui.network.TransitionInquiryRequest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class StandInInquiryService(
    private val template: List<TemplateStep> = DEFAULT_TEMPLATE,
) : InquiryService {

    /** A step of the template and the inputs the server requires on it. */
    class TemplateStep(val step: NextStep, val requiredInputs: Set<String> = emptySet())

    private class Session(val inquiryId: String, val token: String) {
        var stepIndex = 0
        val values = mutableMapOf<String, String?>()
    }

    private val sessions = ConcurrentHashMap<String, Session>()

    /** Values the server has accepted for [inquiryId]'s sessions, for inspection. */
    fun acceptedValues(inquiryId: String): Map<String, String?> =
        sessions.values.filter { it.inquiryId == inquiryId }.flatMap { it.values.entries }.associate { it.key to it.value }

    override suspend fun createInquirySession(inquiryId: String): InquirySessionResponse {
        if (!INQUIRY_ID.matches(inquiryId)) throw InquiryServiceException(404, "Inquiry $inquiryId not found")
        val session = Session(inquiryId, "sess_" + UUID.randomUUID().toString().replace("-", ""))
        sessions[session.token] = session
        return session.response()
    }

    override suspend fun transitionInquiry(
        sessionToken: String,
        inquiryId: String,
        request: TransitionInquiryRequest,
    ): InquirySessionResponse {
        val session = sessions[sessionToken]?.takeIf { it.inquiryId == inquiryId }
            ?: throw InquiryServiceException(401, "Session is not valid for inquiry $inquiryId")
        val current = template.getOrNull(session.stepIndex)
            ?: throw InquiryServiceException(409, "Inquiry $inquiryId is already completed")
        if (request.meta.fromStep != current.step.name) {
            throw InquiryServiceException(409, "Step ${request.meta.fromStep} is not the current step")
        }
        val values = request.data.attributes.componentParams.orEmpty()
            .mapValues { (_, param) -> (param as? ComponentParam.StringValue)?.value }
        val errors = current.requiredInputs.filter { values[it].isNullOrBlank() }
            .map { UiComponentError.UiInputComponentError(it, "This field is required.") }
        if (errors.isNotEmpty()) return session.response(errors)
        session.values += values
        session.stepIndex++
        return session.response()
    }

    private fun Session.response(errors: List<UiComponentError> = emptyList()) = InquirySessionResponse(
        inquiryId = inquiryId,
        sessionToken = token,
        nextStep = template.getOrNull(stepIndex)?.step ?: NextStep.Completed("completed", "completed"),
        errors = errors,
    )

    companion object {
        private val INQUIRY_ID = Regex("inq_[A-Za-z0-9_-]+")

        private fun whenEmpty(input: String) =
            JsonLogicBoolean(mapOf("!" to mapOf("var" to input)))

        val DEFAULT_TEMPLATE = listOf(
            TemplateStep(
                NextStep.Ui(
                    "start",
                    NextStep.Ui.Config(
                        listOf(
                            Title("title", TextAttributes("Verify your identity")),
                            Text("body", TextAttributes("Enter your full name as it is on your ID.")),
                            InputText("name_full", InputText.Attributes(label = "Full name")),
                            Text("name_ready", TextAttributes("Thanks, you can continue.", hidden = whenEmpty("name_full"))),
                            SubmitButton("continue", Button.Attributes("Continue")),
                            CancelButton("cancel", Button.Attributes("Cancel")),
                        )
                    ),
                ),
                requiredInputs = setOf("name_full"),
            ),
            TemplateStep(
                NextStep.Ui(
                    "review",
                    NextStep.Ui.Config(
                        listOf(
                            Title("title", TextAttributes("All set")),
                            Text("body", TextAttributes("Your details will be sent for review.")),
                            SubmitButton(
                                "submit",
                                Button.Attributes(
                                    "Submit now",
                                    autoSubmit = Button.AutoSubmit(true, 3, "Submitting in {time}s"),
                                ),
                            ),
                            CancelButton("cancel", Button.Attributes("Cancel")),
                        )
                    ),
                ),
            ),
        )

        val shared = StandInInquiryService()
    }
}
