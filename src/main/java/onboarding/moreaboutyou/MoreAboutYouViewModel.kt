/*
 * Runs an onboarding form page: it loads the page's step bodies, drops hidden, hidden-cookie and
 * captcha fields, and publishes the rest with a header for display. User edits are stored in
 * fieldValues through onFieldChanged, which can validate a single date or input field locally and,
 * where the step has API rules, against a remote endpoint. validateAllFields checks every step in
 * parallel and, only if each one returns true, submits the collected values and then picks a
 * navigation target from the stored profile. Validation results build up in a state flow that is
 * exposed as LiveData, and errors become either one general signup error or per-field results.
 */
package onboarding.moreaboutyou

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.auth.ApiException
import app.core.AMUtils
import app.netcheck.ErrorMessageMapper
import app.onboarding.OnboardingPath
import app.repository.OnboardingRepository
import app.repository.SignUpRepository2
import app.ui.base.BaseViewModel
import app.ui.common.containsApiRules
import app.ui.common.reorderHeightAndWeight
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.ApiRules
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.FieldType
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignupError
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.ValidationData
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MoreAboutYouViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val signUpRepository: SignUpRepository2,
    private val profileRepository: ProfileRepository,
    private val errorHelper: ErrorMessageMapper,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {

    /**
     * Pairs the page header with the visible items, after reorderHeightAndWeight has been applied
     * to them.
     */
    val stepsWithHeader = MutableLiveData<Pair<String, List<SignUpListItem>>>()

    /**
     * Results are appended and never replaced, so the list can hold several entries for the same
     * field until updateValidationData removes them.
     */
    private val validationFlow = MutableStateFlow<List<ValidationData>>(listOf())
    val validationStates = validationFlow.asLiveData()

    val navigationTarget = MutableLiveData<Int>()
    val loading = MutableLiveData<Boolean>()
    val signupError = MutableLiveData<SignupError>()

    /**
     * Holds only the filtered, visible steps and is set by loadMoreAboutYou, so findStepBody and
     * validateAllFields find nothing before the page loads.
     */
    var steps: List<SignUpListItem> = listOf()
    /**
     * Keyed by step body id. An empty input removes its key instead of storing an empty string, so
     * a cleared field is absent from the submitted map.
     */
    val fieldValues: HashMap<String, String> = hashMapOf()

    private fun addValidationResult(data: ValidationData) {
        validationFlow.update { it + data }
    }

    private fun findStepBody(id: String): StepBody? {
        return steps.map { it.stepBody }.find { it.id == id }
    }

    private fun handleError(error: Throwable) {
        loading.value = false
        val errorsMap = errorHelper.getErrorMap(error)
        // The flag is true only for an ApiException whose response code is 401. Any other error or
        // status gives false.
        val isInSignupFlow = (error as? ApiException)?.response()?.code() == 401
        // A "network" entry takes priority over "unknown". If either exists, one general error is
        // shown and per-field errors are not reported.
        val init = errorsMap["network"] ?: errorsMap["unknown"]
        if (init != null) {
            signupError.value = SignupError(isInSignupFlow, init)
        } else {
            // Otherwise, each visible step whose id is a key in the error map gets a field-level
            // result that carries its current value.
            val stepBodies = steps.map { it.stepBody }
            stepBodies.forEach { stepBody ->
                if (errorsMap.containsKey(stepBody.id)) {
                    addValidationResult(
                        ValidationData(
                            itemId = stepBody.id,
                            value = fieldValues[stepBody.id],
                            error = errorsMap[stepBody.id],
                        )
                    )

                }
            }
        }
    }

    private fun proceed() {
        launch {
            loading.value = true
            // Copies the values into a new map, so edits made while the request runs do not change
            // what is sent.
            val response = onboardingRepository.putMoreAboutYou(HashMap<String, String?>(fieldValues))
            loading.value = false
            response.fold(
                {
                    updateNavigationTarget()
                },
                {
                    handleError(it)
                }
            )
        }
    }

    private fun updateNavigationTarget() {
        val profile = profileRepository.getProfile()
        // 102 when the sign-up soft paywall should be shown, otherwise 103
        navigationTarget.value =
            if (profile != null && profile.shouldShowSignUpSoftPaywall()) 102 else 103
    }

    private suspend fun validateByApi(
        apiRules: ApiRules,
        stepBody: StepBody,
        validValue: String?
    ): Result<Boolean> {
        // Sends only the listed fields that currently have values. For example, fields [a, b] with
        // only a filled give {a: value}.
        val requestValues = apiRules.fields.mapNotNull { field ->
            fieldValues[field]?.let { value -> field to value }
        }.toMap(HashMap())

        return signUpRepository.validate(
            endPoint = apiRules.endpoint,
            map = requestValues,
        ).onFailure {
            // A failed request is reported through handleError and the failure is returned, so
            // validateAllFields does not count the field as valid.
            handleError(it)
        }.onSuccess { apiResponse ->
            addValidationResult(
                ValidationData(
                    itemId = stepBody.id,
                    value = validValue,
                    error = apiResponse.message,
                    suggestions = apiResponse.suggestions,
                )
            )
        }.map { apiResponse ->
            apiResponse.valid
        }
    }

    private suspend fun validateSingleInput(stepBody: StepBody): Result<Boolean> {
        val validValue = fieldValues[stepBody.id]
        val isValid = stepBody.validate(validValue)
        // A failed local check with an empty message does not stop here. It continues to the API
        // check, or is recorded as valid when the step has no API rules.
        if (!isValid.isSuccess && isValid.message.isNotEmpty()) {
            addValidationResult(
                ValidationData(
                    itemId = stepBody.id,
                    value = validValue,
                    errorResId = AMUtils.getCodeValue(isValid.message)
                )
            )
            // A local failure with a message reports invalid without calling the API.
            return Result.success(false)
        } else {
            val apiRules = stepBody.rules?.api
            return if (apiRules != null && apiRules.exists()) {
                validateByApi(apiRules, stepBody, validValue)
            } else {
                // With no API rules, the field gets a result with no error and counts as valid.
                addValidationResult(
                    ValidationData(
                        itemId = stepBody.id,
                        value = validValue
                    )
                )
                Result.success(true)
            }
        }
    }

    fun updateValidationData(validationData: ValidationData) {
        // List minus removes only the first entry equal to the given item, so the caller must pass
        // back an equal ValidationData.
        validationFlow.update { it - validationData }
    }

    fun loadMoreAboutYou() {
        launch {
            loading.value = true
            val result = onboardingRepository.getOnboardingPage(OnboardingPath.MORE_ABOUT_YOU)
            result.onSuccess { stepsResponse ->
                loading.value = false
                val stepBodies = stepsResponse.body
                // Steps filtered out here are never validated, submitted from the UI, or matched
                // against per-field errors.
                val filtered = stepBodies.filter {
                    it.fieldType != FieldType.HIDDEN &&
                    it.fieldType != FieldType.HIDDEN_COOKIE &&
                    it.fieldType != FieldType.CAPTCHA
                }
                steps = filtered.map { stepBody ->
                    SignUpListItem(stepBody = stepBody,
                        isMoreAboutYou = true
                    )
                }
                stepsWithHeader.value = stepsResponse.header to steps.reorderHeightAndWeight()
            }
            .onFailure {
                loading.value = false
                handleError(it)
            }
        }
    }

    fun onFieldChanged(fieldId: String, value: String, validate: Boolean) {
        val stepBody = findStepBody(fieldId)
        if (stepBody != null) {
            // Clearing a field skips validation even when validate is true.
            if (value.isEmpty()) {
                fieldValues.remove(fieldId)
            } else {
                fieldValues[fieldId] = value
                // validateInput acts only on DATE and INPUT fields; other field types are stored
                // without being checked.
                if (validate) {
                    validateInput(stepBody)
                }
            }
        }
    }

    fun validateAllFields() {
        // The loading indicator is shown only when some step needs a remote check.
        if (steps.containsApiRules()) {
            loading.value = true
        }
        launch {
            try {
                // Each step is validated in its own async child. runCatching turns an exception
                // into a failed Result, so awaitAll receives a value for every field.
                val validationJobs = steps.map { it.stepBody }.map { stepBody ->
                    async {
                        runCatching {
                            validateSingleInput(stepBody)
                        }.getOrElse { Result.failure(it) }
                    }
                }
                val validationResults = validationJobs.awaitAll()
                // Only results that are exactly true count. For example, true, false, true gives
                // false, and submission is skipped.
                val allFieldsValid = validationResults.all { it.getOrNull() == true }
                if (steps.containsApiRules()) {
                    loading.value = false
                }
                if (allFieldsValid) {
                    // proceed starts its own coroutine for the submit request.
                    proceed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun validateInput(stepBody: StepBody) {
        if (stepBody.fieldType == FieldType.DATE || stepBody.fieldType == FieldType.INPUT) {
            launch {
                // Exceptions thrown during single-field validation are caught and dropped here.
                runCatching {
                    validateSingleInput(stepBody)
                }
            }
        }
    }
}
