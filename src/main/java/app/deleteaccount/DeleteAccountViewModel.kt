/*
 * Runs the delete request for the confirmation dialog and reports progress, results and navigation
 * through three public LiveData fields. confirmDelete sets loading, calls
 * accountRepository.getAccountInfo with a fixed header map, and only on its success asks
 * LogoutManager to clean the tokens on the server and the device. Success posts UnselectedOption,
 * failure posts the throwable, and both reset loading, while cancelDelete posts SelectedOption
 * right away. The Rx subscription is kept in a CompositeDisposable that is disposed in onCleared.
 */
package app.deleteaccount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import app.repository.AccountInfoRepository
import app.session2.LogoutManager
import app.stringlist.PriorityOption
import java.util.HashMap
import io.reactivex.disposables.CompositeDisposable

/**
 * 계정 삭제 확인 화면 ViewModel
 * - Repository 호출 후 LogoutManager로 토큰 정리
 */
class DeleteAccountViewModel(
    private val accountRepository: AccountInfoRepository,
    private val logoutManager: LogoutManager
) : ViewModel() {

    // ✅ LiveData Fields
    val navigationEvents = SingleLiveEvent<PriorityOption>()  // public
    val loading = MutableLiveData<Boolean>()  // public
    val errors = SingleLiveEvent<Throwable>()  // public

    // ✅ 구독 관리
    private val disposables = CompositeDisposable()

    /**
     * 계정 삭제
     * @param onSuccess 성공 콜백
     * @param onFailure 실패 콜백
     */
    private fun deleteAccount(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        val header = HashMap<String, Any>();
        header.put("field_type", "button");
        header.put("location", "Account Delete page - Native Android");
        header.put("tooltip", "When an account is deleted your profile activity, site usage history and personally identifiable information are removed from the site.");

        // Adding the subscription here lets onCleared dispose it if the screen goes away
        // mid-request.
        disposables.add(
            accountRepository.getAccountInfo(
                header,
                {
                    // Token cleanup starts only after the repository call succeeds, and its own
                    // result reaches the same callbacks.
                    logoutManager.cleanTokenInServerAndInDevice(
                        onSuccess,
                        onFailure,
                    )
                }, { throwable ->
                    onFailure(throwable ?: Throwable())
                }
            )
        )
    }

    // ✅ 계정 삭제 화면 전환
    private fun onDeleteSuccess() {
        // postValue can be called from any thread, so the result callbacks do not need to run on
        // the main thread.
        loading.postValue(false)
        navigationEvents.postValue(PriorityOption.UnselectedOption)
    }

    // ✅ 계정 삭제 실패 화면 전환
    private fun onDeleteFailure(failure: Throwable) {
        errors.postValue(failure)
        loading.postValue(false)
    }

    /**
     * public - View에서 호출
     */
    fun confirmDelete() {
        // Set with value, so this must be called from the main thread.
        loading.value = true
        deleteAccount(::onDeleteSuccess, ::onDeleteFailure)
    }

    /**
     * public - View에서 호출
     */
    fun cancelDelete() {
        navigationEvents.value = PriorityOption.SelectedOption
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
