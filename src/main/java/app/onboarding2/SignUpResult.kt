package app.onboarding2

import androidx.annotation.IdRes

data class SignUpResult(
    val isSuccessful: Boolean,
    @IdRes val nextDestination: Int // The ID of the navigation destination
)
