package testhost

import app.auth.TokenRepository
import app.prefs.AppPreferences
import backend.Backend
import backend.Member
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

/**
 * Signs [member] in against the server stand-in as a log-in leaves the app (LandingActivityViewModel): a token pair
 * the server issued is saved by the app's TokenRepository, the member's profile is fetched and cached by its
 * ProfileRepository and the two-factor status is stored. Signing in another member replaces all three.
 */
object SignIn {
    fun member(backend: Backend, member: Member): Member {
        val token = backend.store.issue(member)
        val koin = GlobalContext.get()
        koin.get<TokenRepository>().saveSession(SocialLoginResponse(accessToken = token.access, refreshToken = token.refresh, expiresIn = 3600))
        runBlocking { koin.get<ProfileRepository>().getProfileFromApi().getOrThrow() }
        val status = runBlocking { koin.get<api.MainApi>().fetchTwoFactorStatus() }
        koin.get<AppPreferences>(named("shared")).apply {
            setTwoFactorBetaUser(status.hasFlag)
            setTwoFactorEnabled(status.enabled)
            setTwoFactorMethod(status.method)
        }
        return member
    }
}
