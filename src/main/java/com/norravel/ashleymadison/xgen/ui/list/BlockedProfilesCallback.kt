package com.norravel.ashleymadison.xgen.ui.list

/**
 * The list host that a list fragment reports its errors to.
 */
interface BlockedProfilesCallback {
    fun onError(throwable: Throwable?)
}
