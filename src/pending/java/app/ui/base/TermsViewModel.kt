package app.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.SignUpRepository
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import java.util.HashMap
import Uh.a_2

/**
 * Exposes two Boolean flags built from the repository's sign-up model maps. Both the success and
 * error paths of each load write to its flag.
 */
class TermsViewModel(private val newTermsRepository: SignUpRepository) : ViewModel() {

    private val newTermsEnabled = MutableLiveData<Boolean>()
    private val systemNotificationEnabled = MutableLiveData<Boolean>()
    private val disposables = a_2()


    //-------------------------------- MAIN ------------------------------------
    fun loadNewTerms() {
        disposables.c(
            newTermsRepository.getLegalUpdates(
                { handleNewTermsSuccess(it) },
                { handleNewTermsError(it) }
            )
        )
    }

    fun loadSystemNotification() {
        disposables.c(
            newTermsRepository.getSystemNotification(
                { handleSystemNotificationSuccess(it) },
                { handleSystemNotificationError(it) }
            )
        )
    }

    /**
     * This can be called while the ViewModel is still alive. onCleared disposes the same holder in
     * any case.
     */
    fun clearSubscriptions() {
        disposables.g()
    }

    //-------------------------------- ACCESSOR ------------------------------------

    fun getNewTermsEnabled(): MutableLiveData<Boolean> = newTermsEnabled

    fun getSystemNotificationEnabled(): MutableLiveData<Boolean> = systemNotificationEnabled

    //-------------------------------- OVERRIDE ------------------------------------


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }


    //-------------------------------- HANDLERS ------------------------------------

    private fun handleNewTermsSuccess(signUpModelsMap: HashMap<String, SignUpModel>) {
        // A map without "show_new_terms" leaves the flag unchanged. Only the exact string "true"
        // enables it.
        signUpModelsMap["show_new_terms"]?.run {
            newTermsEnabled.p(this.value == "true")
        }
    }

    private fun handleNewTermsError(error: Throwable) {
        tl.a_2.a.d(error, "getLegalUpdates error")
        // On error the flag becomes false, so observers still get an answer.
        newTermsEnabled.p(false)
    }

    private fun handleSystemNotificationSuccess(signUpModelsMap: HashMap<String, SignUpModel>) {
        // Any entry at all enables the notification, whatever its content. An empty map gives
        // false.
        systemNotificationEnabled.p(signUpModelsMap.isNotEmpty())
    }

    private fun handleSystemNotificationError(error: Throwable) {
        tl.a_2.a.d(error, "getSystemNotification error")
        systemNotificationEnabled.p(false)
    }
}
