/*
 * Fetches two flags from the sign-up repository, whether new terms should be shown and whether a
 * system notification exists, and exposes each as LiveData. Each load call adds the repository's
 * returned disposable to one shared composite, and results reach private handlers that post a
 * boolean, while errors are logged and post false. clearSubscriptions drops pending requests but
 * leaves the composite usable, whereas onCleared disposes it for good.
 */
package app.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.SignUpRepository
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import java.util.HashMap
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class TermsViewModel(private val newTermsRepository: SignUpRepository) : ViewModel() {

    private val newTermsEnabled = MutableLiveData<Boolean>()
    private val systemNotificationEnabled = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()


    //-------------------------------- MAIN ------------------------------------
    fun loadNewTerms() {
        disposables.add(
            newTermsRepository.getLegalUpdates(
                { handleNewTermsSuccess(it) },
                { handleNewTermsError(it) }
            )
        )
    }

    fun loadSystemNotification() {
        disposables.add(
            newTermsRepository.getSystemNotification(
                { handleSystemNotificationSuccess(it) },
                { handleSystemNotificationError(it) }
            )
        )
    }

    fun clearSubscriptions() {
        // Unlike dispose, clear lets later load calls add new requests.
        disposables.clear()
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
        // Posts nothing when the key is missing, so the LiveData keeps its previous value; any
        // value other than the exact string "true" posts false.
        signUpModelsMap["show_new_terms"]?.run {
            newTermsEnabled.postValue(this.value == "true")
        }
    }

    private fun handleNewTermsError(error: Throwable) {
        Timber.e(error, "getLegalUpdates error")
        newTermsEnabled.postValue(false)
    }

    private fun handleSystemNotificationSuccess(signUpModelsMap: HashMap<String, SignUpModel>) {
        // Any entry counts as a notification to show, so only an empty map posts false.
        systemNotificationEnabled.postValue(signUpModelsMap.isNotEmpty())
    }

    private fun handleSystemNotificationError(error: Throwable) {
        Timber.e(error, "getSystemNotification error")
        systemNotificationEnabled.postValue(false)
    }
}
