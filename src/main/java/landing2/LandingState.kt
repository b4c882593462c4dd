/*
 * Sealed set of landing screen states, where each concrete state carries a mutable handled flag
 * through OnceGuard. A consumer checks hasRun and calls markRun to act on one state instance only
 * once. The flag lives in each instance, so a newly created state of the same kind starts
 * unhandled. Handled subclasses carry payloads such as a two-factor method, a social login
 * response or a link.
 */
package landing2

import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import app.once.OnceGuard
import app.security.IntegrityStatus

sealed class LandingState {
    sealed class Loadable : LandingState() {
        /**
         * Defaults to loading and not yet handled.
         */
        class LoadableState(
            private var handled: Boolean = false,
            private val loading: Boolean = true,
        ) : Loadable(), OnceGuard {
            override fun hasRun() = handled
            override fun markRun(ran: Boolean) { handled = ran }
            val isLoading: Boolean get() = loading
        }
    }

    sealed class Handled(
        private var handled: Boolean = false,
    ) : LandingState(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }
        class Idle : Handled()
        class Completed : Handled()
        class Cancelled : Handled()
        class Dismissed : Handled()
        class LocationError : Handled()
        class NetworkError : Handled()
        class ForceUpdate : Handled()
        class NagUpdate : Handled()

        class TwoFactorChallenge(val twoFactorMethod: TwoFactorMethod?) : Handled()
        class SocialLogin(
            val countryId: String?,
            val socialLoginResponse: SocialLoginResponse?
        ) : Handled()
        class BypassAppLock(val bypassAppLock: Boolean) : Handled()
        class ExternalLink(val link: String) : Handled()

        /**
         * Only Failed itself or a subclass can construct it, and only Failed can assign failure.
         */
        class Failed protected constructor() : Handled(false) {
            var failure: IntegrityStatus? = null
                private set
        }
    }
}
