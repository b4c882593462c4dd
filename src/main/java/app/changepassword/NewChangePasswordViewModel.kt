/*
 * Runs a change-password form. An Init event sets Loading, fetches the field definitions from the
 * account repository, and then posts either an Error or the built UI data. On that success path
 * the fetched StepBody of each field is kept in an EnumMap. Field edits and submit events store
 * the typed passwords and check them against those bodies, posting a FieldError for each failure.
 * Only when all three fields pass on submit does it post a Success that carries the request; it
 * does not send the request itself.
 */
package app.changepassword

import androidx.lifecycle.MutableLiveData
import app.netcheck.ErrorMessageMapper
import app.repository.AccountInfoRepository
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.changepassword.ChangePasswordResponse
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody
import kotlinx.coroutines.CoroutineDispatcher
import java.util.EnumMap

internal class NewChangePasswordViewModel(
    private val accountInfoRepository: AccountInfoRepository,
    private val errorHelper: ErrorMessageMapper,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {

    val state = MutableLiveData<ChangePasswordResult>()

    /**
     * Filled only by publishFields, so before a successful fetch every lookup is null and
     * validateField lets every field pass.
     */
    private val baseBodies = EnumMap<PasswordField, StepBody?>(PasswordField::class.java)
    /**
     * The three password strings hold the latest values from edits or submit; confirmation checks
     * read newPassword from here.
     */
    private var newPassword: String = ""
    private var confirmPassword: String = ""
    private var existingPassword: String = ""

    fun onAction(action: ChangePasswordEvent) {
        when (action) {
            is ChangePasswordEvent.Init -> fetchChangePasswordFields()
            is ChangePasswordEvent.ValidateInput -> onFieldChanged(action)
            is ChangePasswordEvent.SubmitAndPrepareData -> onFormSubmitted(action)
        }
    }

    private fun fetchChangePasswordFields() {
        // Loading is set at once, before the coroutine starts, so observers see it before the
        // fetch result replaces it.
        state.value = ChangePasswordResult.Handled.Loading()
        launch {
            val result = accountInfoRepository.getChangePasswordFields()
            result.onFailure { e ->
                emitError(e)
            }.onSuccess { response ->
                publishFields(response)
            }
        }
    }

    private fun publishFields(response: ChangePasswordResponse) {
        val existingInputData = ChangePasswordInputData(
            title = response.existingPassword?.label.orEmpty(),
            maxLength = response.existingPassword?.attributes?.maxLength,
            helperText = response.existingPassword?.helperText.orEmpty(),
            error = "",
        )
        val newInputData = ChangePasswordInputData(
            title = response.newPassword?.label.orEmpty(),
            maxLength = response.newPassword?.attributes?.maxLength,
            helperText = response.newPassword?.helperText.orEmpty(),
            error = "",
        )
        val confirmInputData = ChangePasswordInputData(
            title = response.confirmPassword?.label.orEmpty(),
            maxLength = response.confirmPassword?.attributes?.maxLength,
            helperText = response.confirmPassword?.helperText.orEmpty(),
            error = "",
        )
        val uiData = ChangePasswordUIData(
            existingPassword = existingInputData,
            newPassword = newInputData,
            confirmPassword = confirmInputData,
            passwordHintTitle = response.passwordHintTitle.orEmpty(),
            passwordHintPoints = response.passwordHintPoints.orEmpty(),
            passwordConfirmButton = response.submitButton.orEmpty(),
            passwordCancelButton = response.cancelButton.orEmpty(),
        )
        // Bodies are stored only on success; after a failed fetch the map stays empty and
        // validation passes every input.
        baseBodies[PasswordField.CONFIRM_PASSWORD] = response.confirmPassword
        baseBodies[PasswordField.NEW_PASSWORD] = response.newPassword
        baseBodies[PasswordField.EXISTING_PASSWORD] = response.existingPassword
        state.value = ChangePasswordResult.FieldState.FieldData(uiData)
    }

    private fun emitError(e: Throwable) {
        // The mapper turns the throwable into the text shown to the user.
        val message = errorHelper.toUserMessage(e, isBFFError = true)
        state.value = ChangePasswordResult.Handled.Error(message)
    }

    private fun submitChangePassword() {
        val params = PostChangePasswordRequest(
            existingPassword = existingPassword,
            newPassword = newPassword,
        )
        // The request holds only the existing and new passwords; confirmPassword is used only for
        // validation.
        state.value = ChangePasswordResult.Handled.Success(params)
    }

    private fun onFormSubmitted(action: ChangePasswordEvent.SubmitAndPrepareData) {
        newPassword = action.newPassword
        confirmPassword = action.confirmPassword
        existingPassword = action.existingPassword

        // All three are evaluated before the check, so no validation is skipped and each failing
        // field posts its own FieldError, in the order confirm, new, existing.
        val confirmResult = validateField(
            type = PasswordField.CONFIRM_PASSWORD,
            inputText = confirmPassword,
            newPasswordInputText = newPassword,
        )
        val newResult = validateField(
            type = PasswordField.NEW_PASSWORD,
            inputText = newPassword,
        )
        val existingResult = validateField(
            type = PasswordField.EXISTING_PASSWORD,
            inputText = existingPassword,
        )
        // Submits only when every field passes; a field whose body or rule result is missing
        // counts as passing.
        if (newResult && existingResult && confirmResult)
            submitChangePassword()
    }

    private fun onFieldChanged(action: ChangePasswordEvent.ValidateInput) {
        when (action.type) {
            PasswordField.EXISTING_PASSWORD -> {
                existingPassword = action.value
                validateField(
                    type = action.type,
                    inputText = action.value,
                )
            }

            PasswordField.NEW_PASSWORD -> {
                newPassword = action.value
                validateField(
                    type = action.type,
                    inputText = action.value,
                )
            }

            // Confirmation is checked against the stored newPassword, which stays "" until the new
            // field is edited or submitted.
            PasswordField.CONFIRM_PASSWORD -> {
                confirmPassword = action.value
                validateField(
                    type = action.type,
                    inputText = action.value,
                    newPasswordInputText = newPassword,
                )
            }
        }
    }

    /**
     * Returns whether the field passes; newPasswordInputText is passed only for the confirm field
     * and otherwise defaults to "".
     */
    private fun validateField(
        type: PasswordField,
        inputText: String,
        newPasswordInputText: String = "",
    ): Boolean {
        // No body for this field means there is no rule to apply, so it passes.
        val stepBody = baseBodies[type] ?: return true
        val result = stepBody.validate(inputText, newPasswordInputText) ?: return true
        // A failure with an empty message posts no FieldError but still returns false, so a submit
        // is blocked with no error shown.
        if (!result.isSuccess && result.message.isNotEmpty())
            state.value = ChangePasswordResult.FieldState.FieldError(
                type = type,
                error = result.message,
            )
        return result.isSuccess
    }
}
