/*
 * Wraps an Android CountDownTimer so callers pass plain lambdas for each tick and for the finish,
 * and keeps the running timer so cancelTimer can stop it.
 */
package app.util2

import android.os.CountDownTimer

class CountdownHelper {

    private var timer: CountDownTimer? = null

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    fun startTimer(duration: Long, interval: Long, onTickAction: ((millisUntilFinished: Long) -> Unit), onFinishAction: (() -> Unit)) {
        // Only the most recently started timer is kept in the field; its ticks and finish reach
        // the lambdas through TickingTimer.
        TickingTimer(duration, interval, onTickAction, onFinishAction).also { timer = it }.start()
    }

    private class TickingTimer(duration: Long, interval: Long, val onTickAction: ((millisUntilFinished: Long) -> Unit), val onFinishAction: (() -> Unit)) : CountDownTimer(duration, interval) {

        override fun onFinish() {
            onFinishAction.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            onTickAction.invoke(millisUntilFinished)
        }

    }

}
