/*
 * Drives a four-digit PIN keypad screen that enables, disables or unlocks an app lock, depending
 * on the action passed in its arguments. Digit taps build up a PIN buffer and fill indicator
 * circles. When the fourth digit arrives, the PIN goes to the handler for the current action,
 * which checks or stores it through PinLockManager. Results go to the host activity through
 * MaeAppLockCallback or MaeSetupAppLockCallback. Enabling asks for the PIN twice, then offers
 * fingerprint setup through a dialog whose answer comes back as a fragment result. Three wrong
 * entries in a row clear the lock.
 */
package com.norravel.ashleymadison.xgen.ui.applock

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.KeypadBinding
import com.norravel.ashleymadison.xgen.R
import app.ui.common.showCancellableAlertDialog
import app.core.PinLockManager
import tracing.ClickTracer
import org.koin.android.ext.android.inject
import com.dynatrace.android.agent.Dynatrace

class AppLockPinFragment : Fragment() {

    companion object Factory {
        /**
         * Wrong entries allowed before the lock is cleared; the remaining-attempts count starts
         * here.
         */
        private const val MAX_PIN_RETRY = 3
        /**
         * Digits needed before a PIN is submitted; it also matches the four indicator circles.
         */
        private const val PIN_SIZE = 4
        /**
         * Request code sent with the fingerprint offer dialog and matched again in
         * onAlertDialogResult.
         */
        private const val REQUEST_CODE_OFFER_FINGERPRINT = 100

        /**
         * The action is stored by its actionId under "ARG_PIN_ACTION_ID", so onCreate can rebuild
         * it; a fragment made without this factory has no arguments and fails in onCreate.
         */
        fun newInstance(pinAction: PinAction): AppLockPinFragment {
            val args = Bundle()
            args.putInt("ARG_PIN_ACTION_ID", pinAction.actionId)
            val appLockPinFragment = AppLockPinFragment()
            appLockPinFragment.arguments = args
            return appLockPinFragment
        }
    }
    enum class PinAction(val actionId: Int) {
        ENABLE(1),
        DISABLE(2),
        UNLOCK(3)
    }

    private lateinit var pinAction: PinAction

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! below must run
     * while the view exists.
     */
    private var binding: KeypadBinding? = null

    private val pinManager: PinLockManager by inject()
    private val pinCircles = mutableListOf<ImageView>()
    /**
     * Digits typed so far; its length picks which circle to fill or clear.
     */
    private val enteredPin = StringBuilder()
    /**
     * Empty while the first entry of a new PIN is still pending; otherwise holds that first entry
     * until the second one is compared with it.
     */
    private var firstPinEntry = ""
    private var remainingAttempts = MAX_PIN_RETRY
    private lateinit var pinCircleSelectedImage: Drawable
    private lateinit var pinCircleNotSelectedImage: Drawable

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each handler later casts the activity to the one interface its action needs, so a host
        // that implements only the other interface fails with a ClassCastException at that point.
        if (context !is MaeAppLockCallback && context !is MaeSetupAppLockCallback) {
            throw IllegalStateException("$context must implements either MaeAppLockCallback or MaeSetupAppLockCallback")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments give -1, which matches no action, so the next line throws.
        val pinActionId = arguments?.getInt("ARG_PIN_ACTION_ID") ?: -1
        pinAction = PinAction.values().find { it.actionId == pinActionId } ?: throw IllegalStateException("Invalid pin action id $pinActionId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = KeypadBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared first because the view can be rebuilt while the fragment lives on; otherwise the
        // list would keep circles from the old view and index past four.
        pinCircles.clear()
        pinCircles.add(binding!!.indicatorOne)
        pinCircles.add(binding!!.indicatorTwo)
        pinCircles.add(binding!!.indicatorThree)
        pinCircles.add(binding!!.indicatorFour)

        binding!!.display.setText(displayTextResId(pinAction))
        binding!!.clearButton.setText(buttonTextResId(pinAction))
        // The same button is labelled per action, and its handler either calls the host's onRetry
        // or, when unlocking, offers a lock reset.
        binding!!.clearButton.setOnClickListener(::dispatchConfirmClick)
        binding!!.backspaceButton.setOnClickListener(::dispatchBackspaceClick)
        binding!!.digitButton1.setOnClickListener(keypadClickListener)
        binding!!.digitButton2.setOnClickListener(keypadClickListener)
        binding!!.digitButton3.setOnClickListener(keypadClickListener)
        binding!!.digitButton4.setOnClickListener(keypadClickListener)
        binding!!.digitButton5.setOnClickListener(keypadClickListener)
        binding!!.digitButton6.setOnClickListener(keypadClickListener)
        binding!!.digitButton7.setOnClickListener(keypadClickListener)
        binding!!.digitButton8.setOnClickListener(keypadClickListener)
        binding!!.digitButton9.setOnClickListener(keypadClickListener)
        binding!!.digitButton0.setOnClickListener(keypadClickListener)


        // Receives the fingerprint-offer dialog's answer; the lifecycle owner is this fragment, so
        // results stop arriving once it is destroyed.
        parentFragmentManager.setFragmentResultListener("RK_ALERT_DIALOG_FRAGMENT", this) { key, result -> onAlertDialogResult(key, result) }

        pinCircleSelectedImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pin_selected)!!
        pinCircleNotSelectedImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pin_hint)!!

        if (pinAction == PinAction.UNLOCK) {
            // Failed attempts persist in PinLockManager, so the count survives leaving the screen;
            // for example, one stored failure gives 2 remaining and shows the hint at once.
            remainingAttempts = MAX_PIN_RETRY - pinManager.failedPinAttempts
            updateRemainingAttempts()
        }
    }

    // Click handlers are wrapped in ClickTracer start/stop calls.
    private fun dispatchDigitClick(view: View) {
        ClickTracer.start(view)
        try { handleKeypadButton(view) } finally { ClickTracer.stop() }
    }
    private fun dispatchBackspaceClick(view: View) {
        ClickTracer.start(view)
        try { onBackspaceClick(view) } finally { ClickTracer.stop() }
    }
    private fun dispatchConfirmClick(view: View) {
        ClickTracer.start(view)
        try { onConfirmClick(view) } finally { ClickTracer.stop() }
    }

    /**
     * Each digit button's text is appended as the digit, so the buttons must be labelled with a
     * single digit.
     */
    private val keypadClickListener = View.OnClickListener { view ->

        dispatchDigitClick(view)
    }

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) = onPinConfirmed()

    private fun onBackspaceClick(@Suppress("UNUSED_PARAMETER") view: View) = deleteLastDigit()

    private fun handleKeypadButton(view: View) {
        val button = view as Button
        val pin = button.text
        appendDigit(pin)
    }

    /**
     * Circles are filled and submission is triggered only while the buffer holds one to PIN_SIZE
     * digits; the fourth digit fills the last circle and calls submitPin.
     */
    private fun appendDigit(pin: CharSequence) {
        enteredPin.append(pin)

        if (enteredPin.isNotEmpty() && enteredPin.length <= PIN_SIZE) {
            val pinCircle = pinCircles[enteredPin.length - 1]
            pinCircle.setImageDrawable(pinCircleSelectedImage)

            if (enteredPin.length == PIN_SIZE) {
                submitPin()
            }
        }

        // Renames the current Dynatrace user action after the buffer length, for example "Tapping
        // on 2th PIN Code" after the second digit.
        Dynatrace.modifyUserAction { userAction ->
            userAction.setActionName("Tapping on ${enteredPin.length}th PIN Code")
        }
    }

    /**
     * Does nothing on an empty buffer; otherwise it clears the circle of the last digit before
     * shortening the buffer.
     */
    private fun deleteLastDigit() {
        val n = enteredPin.length

        if (n > 0) {
            val pinCircle = pinCircles[n - 1]
            pinCircle.setImageDrawable(pinCircleNotSelectedImage)

            enteredPin.setLength(n - 1)
        }
    }

    private fun buttonTextResId(pinAction: PinAction): Int {
        return when (pinAction) {
            PinAction.ENABLE, PinAction.DISABLE -> R.string.applock_setup_finish_button_text
            PinAction.UNLOCK -> R.string.applock_unlock_reset_button_text
        }
    }
    private fun displayTextResId(pinAction: PinAction): Int {
        return when (pinAction) {
            PinAction.ENABLE -> R.string.applock_setup_pin_text
            PinAction.DISABLE -> R.string.applock_remove_pin_text
            PinAction.UNLOCK -> R.string.applock_unlock_pin_text
        }
    }
    private fun submitPin() {
        when (pinAction) {
            PinAction.ENABLE -> handleEnablePin()
            PinAction.DISABLE -> verifyDisablePin()
            PinAction.UNLOCK -> verifyUnlockPin()
        }
    }
    // The new PIN is entered twice and saved only when both entries match.
    private fun handleEnablePin() {
        // First pass: keep the entry, ask for it again and clear the circles for the second try.
        if (firstPinEntry.isEmpty()) {
            firstPinEntry = enteredPin.toString()
            binding!!.hint.visibility = View.INVISIBLE
            binding!!.display.setText(R.string.applock_setup_pin_reenter_text)
            resetPinDisplay()
        } else if (firstPinEntry == enteredPin.toString()) {
            val pin = enteredPin.toString()

            pinManager.setLockPassword(pin)
            pinManager.resetFailedPinAttempts()

            // Fingerprint setup is offered only when the device supports biometrics; the dialog's
            // answer comes back through onAlertDialogResult.
            if (pinManager.canUseBiometrics()) {
                val title = getString(R.string.applock_setup_fingerprint_prompt_title_text)

                showCancellableAlertDialog(title, "", R.string.applock_setup_fingerprint_positive_text, R.string.applock_setup_finish_button_text, false, REQUEST_CODE_OFFER_FINGERPRINT)
            } else {
                // Here "failed" only means no fingerprint was set up; the PIN is already saved and
                // the host still gets onLoad.
                onSetupFailed()
            }
        } else {
            // On a mismatch the first entry is thrown away, so the user must enter the new PIN
            // twice again.
            firstPinEntry = ""
            binding!!.hint.setText(R.string.applock_setup_pin_not_match_text)
            binding!!.hint.visibility = View.VISIBLE
            binding!!.display.setText(R.string.applock_setup_pin_text)
            updateDisplay()
        }
    }
    private fun verifyUnlockPin() {
        val pin = enteredPin.toString()
        if (pin == pinManager.lockPassword) {
            pinManager.resetFailedPinAttempts()
            (activity as MaeAppLockCallback).onConfirm()
        } else {
            // The check runs before the count is lowered, so with 3 attempts the first two misses
            // lower it to 1 and the third clears the lock and dismisses.
            if (remainingAttempts == 1) {
                pinManager.resetPinLock()
                (activity as MaeAppLockCallback).onDismiss()
            } else {
                onPinAttemptFailed()
            }
        }
    }
    private fun verifyDisablePin() {
        val pin = enteredPin.toString()

        // A correct PIN removes the lock itself, and the host gets onLoad.
        if (pin == pinManager.lockPassword) {
            pinManager.resetPinLock()
            (activity as MaeSetupAppLockCallback).onLoad()
        } else {
            // The third miss also clears the lock, but the host gets onError instead.
            if (remainingAttempts == 1) {
                pinManager.resetPinLock()
                (activity as MaeSetupAppLockCallback).onError()
            } else {
                onPinAttemptFailed()
            }
        }
    }
    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must pick OK or
     * Cancel.
     */
    private fun showResetPinDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.applock_unlock_lock_dialog_title_text)
            .setMessage(R.string.applock_unlock_lock_dialog_message_text)
            .setIcon(R.drawable.ic_alert_reset_lock)
            .setPositiveButton(android.R.string.ok, ::onResetConfirmed)
            .setNegativeButton(android.R.string.cancel, ::onResetCancelled)
            .setCancelable(false)
            .show()
    }
    /**
     * Only closes the dialog; the typed digits and the remaining attempts stay as they were.
     */
    private fun onResetCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

    }
    /**
     * Clears the lock without checking the PIN and sends the host onDismiss.
     */
    private fun onResetConfirmed(dialog: DialogInterface, which: Int) {
        pinManager.resetPinLock()
        (activity as MaeAppLockCallback).onDismiss()
    }
    private fun onPinConfirmed() {
        when (pinAction) {
            PinAction.ENABLE, PinAction.DISABLE -> (activity as MaeSetupAppLockCallback).onRetry()
            PinAction.UNLOCK -> showResetPinDialog()
        }
    }
    private fun resetPinDisplay() {
        enteredPin.setLength(0)
        pinCircles.forEach { circle -> circle.setImageDrawable(pinCircleNotSelectedImage) }
    }
    /**
     * Lowers the local count and the stored count together, so reopening the screen starts from
     * the same number in onViewCreated.
     */
    private fun onPinAttemptFailed() {
        remainingAttempts--
        pinManager.incrementFailedPinAttempts()
        updateRemainingAttempts()
        updateDisplay()
    }
    private fun updateRemainingAttempts() {
        // The hint shows only after at least one failure, for example at 2 remaining.
        binding!!.hint.visibility = if (remainingAttempts < MAX_PIN_RETRY) View.VISIBLE else View.INVISIBLE

        // The singular text is used at 1; other counts go into the format string, for example 2.
        binding!!.hint.text = if(remainingAttempts == 1) getString(R.string.applock_unlock_last_attempt_remaining_text) else getString(R.string.applock_unlock_attempt_remaining_text, remainingAttempts)
    }
    private fun updateDisplay() {
        // The shake runs on the UI thread, and the buffer and circles are cleared for a new entry.
        requireActivity().runOnUiThread { playShakeAnimation() }
        resetPinDisplay()
    }
    private fun playShakeAnimation() {
        binding!!.pad.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
    }
    /**
     * Only the fingerprint-offer code is handled; other request codes and other buttons, such as
     * neutral, are ignored.
     */
    private fun onAlertDialogResult(@Suppress("UNUSED_PARAMETER") requestKey: String, result: Bundle) {
        val requestCode = result.getInt("ARG_REQUEST_CODE")
        val whichButton = result.getInt("ARG_WHICH_BUTTON")

        when (requestCode) {
            REQUEST_CODE_OFFER_FINGERPRINT -> {
                when (whichButton) {
                    DialogInterface.BUTTON_POSITIVE -> showBiometricPrompt()
                    DialogInterface.BUTTON_NEGATIVE -> onSetupFailed()
                }
            }
        }
    }


    private fun showBiometricPrompt() {
        // The main-thread executor makes the authCallback methods run on the UI thread, where they
        // can call the activity.
        val executor = ContextCompat.getMainExecutor(requireActivity())
        val biometricPrompt = BiometricPrompt(requireActivity(), executor, authCallback)
        val promptTitle = getString(R.string.applock_setup_fingerprint_prompt_title_text)
        val promptNegativeButtonText = getString(R.string.applock_setup_finish_button_text)
        pinManager.showBiometricPrompt(biometricPrompt, promptTitle, promptNegativeButtonText)
    }

    /**
     * Every authentication error, including one raised by the prompt's negative button, ends setup
     * without a fingerprint. Single rejected reads are left to BiometricPrompt, which keeps the
     * prompt open.
     */
    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
            onSetupFailed()

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
            onSetupSucceeded()
    }


    /**
     * Both outcomes send the host onLoad; they differ only in the fingerprint flag stored in
     * PinLockManager.
     */
    private fun onSetupFailed() {
        pinManager.setFingerprintSetup(false)
        (activity as MaeSetupAppLockCallback).onLoad()
    }
    private fun onSetupSucceeded() {
        pinManager.setFingerprintSetup(true)
        (activity as MaeSetupAppLockCallback).onLoad()
    }
}
