/*
 * Validates an email, then asks AMRepository for a password reset, reporting each result as an
 * Outcome on scene. A failed validation posts InputOutcome with type EMPTY or EMAIL and stops
 * before any request. The repository's onComplete posts DismissedOutcome, and onError posts
 * InputOutcome carrying the throwable's message. The subscription returned by the request is held
 * until onCleared.
 */
package app.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger
import util.UrlPatterns
import app.repository.AMRepository
import app.outcome.Outcome
import app.outcome.Outcome.HandledOutcome
import app.outcome.Outcome.HandledOutcome.InputOutcome
import io.reactivex.disposables.CompositeDisposable

class ForgotPasswordViewModel(
    private val amRepository: AMRepository
) : ViewModel() {

    /**
     * Cleared rather than disposed in onCleared, which cancels pending requests while leaving the
     * container usable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written with postValue so repository callbacks on any thread can publish; if several posts
     * land before the main thread runs, only the latest is delivered.
     */
    private val mutableScene = MutableLiveData<Outcome>()
    val scene: LiveData<Outcome> = mutableScene

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    // -------------------------------------------------------------------------
    // Handlers
    // -------------------------------------------------------------------------

    private fun showLoadingState() {
        mutableScene.postValue(HandledOutcome.DismissedOutcome())
    }

    private fun handleResetError(throwable: Throwable) {
        Logger.d(throwable, "resetPassword onError")
        // The message may be null, in which case the fragment falls back to tryAgain because no
        // type is set.
        mutableScene.postValue(HandledOutcome.InputOutcome(text = throwable.message))
    }

    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------

    private fun validateEmail(email: String?): Boolean = when {
        // Null and "" both post EMPTY; the pattern is checked only for non-empty input, so "abc"
        // posts EMAIL. Posting is a side effect next to the false result.
        email.isNullOrEmpty() -> {
            mutableScene.postValue(
                HandledOutcome.InputOutcome(type = InputOutcome.InputType.EMPTY)
            )
            false
        }
        !UrlPatterns.emailPattern.matcher(email).matches() -> {
            mutableScene.postValue(
                HandledOutcome.InputOutcome(type = InputOutcome.InputType.EMAIL)
            )
            false
        }
        else -> true
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    // Sends a password reset request for the given email address.
    // Does nothing if the email address fails validation.
    fun resetPassword(email: String?) {
        // An invalid email has already posted its error, so no request is made.
        if (!validateEmail(email)) return
        disposables.add(
            amRepository.requestPasswordReset(
                email = email,
                onComplete = { showLoadingState() },
                onError = { throwable -> handleResetError(throwable) }
            )
        )
    }
}
