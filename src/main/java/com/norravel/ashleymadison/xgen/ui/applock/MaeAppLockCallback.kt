package com.norravel.ashleymadison.xgen.ui.applock

/**
 * Host of the PIN pad in UNLOCK mode (MaeAppLockActivity): the PIN was right, or the lock was
 * reset or failed for good.
 */
interface MaeAppLockCallback {
    fun onConfirm()
    fun onDismiss()
}
