/*
 * Shows a non-cancelable success dialog for two seconds, then reports RESULT_OK to the parent
 * FragmentManager and closes itself. The timer starts in onViewCreated and is disposed in
 * onDestroyView, so a dialog whose view is destroyed before the delay ends posts no result.
 */
package app.alertdialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.util.concurrent.TimeUnit

class PhotoUploadSuccessDialogFragment : DialogFragment() {

    companion object

    private var timerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.PerfectAlertDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_photo_upload_success, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        timerDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false

        // timer emits on RxJava's computation scheduler, and observeOn moves the callback to the
        // main thread before any fragment calls.
        timerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            sendResultAndDismiss()
        }
    }

    private fun sendResultAndDismiss() {
        parentFragmentManager.setFragmentResult(
            "RK_PHOTO_UPLOAD_SUCCESS_DIALOG_FRAGMENT", bundleOf(
                "ARG_RESULT_CODE" to Activity.RESULT_OK
            ).apply {
                // Copies ARG_PHOTO_TYPE from the arguments, or false when there are no arguments.
                putBoolean("ARG_PHOTO_TYPE", arguments?.getBoolean("ARG_PHOTO_TYPE") ?: false)
            })

        // Uses the state-loss variant because the timer can fire after the host has saved its
        // state, where a plain dismiss() would throw.
        dismissAllowingStateLoss()
    }
}
