package com.norravel.ashleymadison.xgen.ui.applock

/**
 * Host of the PIN pad in ENABLE/DISABLE mode (MaeSetupAppLockActivity): setup finished, the lock
 * was cleared after too many wrong PINs, or the user left setup.
 */
interface MaeSetupAppLockCallback {
    fun onLoad()
    fun onError()
    fun onRetry()
}
