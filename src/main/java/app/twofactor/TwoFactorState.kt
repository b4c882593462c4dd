/*
 * Models two-factor setup outcomes as a sealed hierarchy, so observers can match every case.
 */
package app.twofactor

import com.norravel.ashleymadison.xgen.data.model.translation.SmsVerify
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import app.once.OnceGuard

sealed class TwoFactorState {
    /**
     * Each concrete state carries a mutable handled flag through OnceGuard, so a consumer can mark
     * a state as processed and check it before acting again. The flag starts false for every new
     * instance.
     */
    sealed class HandledState(private var handled: Boolean = false) : TwoFactorState(), OnceGuard {
        override fun hasRun(): Boolean = handled

        override fun markRun(value: Boolean) {
            handled = value
        }

        class MessageState(
            val message: String,
        ) : HandledState()

        class PhoneEnabledState(
            val phoneNumber: String,
            val enableResponse: TwoFactorEnableResponse,
        ) : HandledState()

        class SmsVerifiedState(
            val data: SmsVerify,
        ) : HandledState()

        class ErrorState(
            val message: String,
        ) : HandledState()

        class CountriesLoadedState(
            val twoFactorCountries: List<TwoFactorCountry>,
        ) : HandledState()

        class CountrySelectedState(
            val country: TwoFactorCountry?,
        ) : HandledState()

        /**
         * IdleState is a class rather than an object, so each instance gets its own handled flag.
         */
        class IdleState : HandledState()
    }
}
