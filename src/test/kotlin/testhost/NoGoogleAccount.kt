package testhost

import android.content.Context
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * The platform credential service of a device with no Google account: every credential request ends in
 * "no credential" (Robolectric's own service never answers). Use with @Config(shadows = [NoGoogleAccount::class]).
 */
@Implements(CredentialManager::class, minSdk = 34)
class NoGoogleAccount {
    @Implementation
    protected fun getCredential(context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?,
                                executor: Executor, callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>) {
        executor.execute { callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available")) }
    }
}
