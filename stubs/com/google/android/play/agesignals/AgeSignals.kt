// Stand-in for Play Age Signals (com.google.android.play:age-signals), which no registry here serves.
// The answer comes from the Play Store app, and there is none here: every check fails with an
// AgeSignalsException (PLAY_STORE_NOT_FOUND), as the library does on a device without the Play Store. No age
// status is ever made up. Tasks are the served Play services Tasks.
package com.google.android.play.agesignals

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AgeSignalsRequest private constructor() {
    class Builder {
        fun build() = AgeSignalsRequest()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** userStatus: 0 verified, 1..3 supervised / not verified, 4 unknown; null when Play has no signal. */
class AgeSignalsResult(private val userStatus: Int?) {
    fun userStatus(): Int? = userStatus
}

class AgeSignalsException(val errorCode: Int) : Exception("Age Signals error $errorCode: Play Store not found") {
    companion object {
        const val PLAY_STORE_NOT_FOUND = -2
    }
}

interface AgeSignalsManager {
    fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult>
}

object AgeSignalsManagerFactory {
    @JvmStatic
    fun create(context: Context): AgeSignalsManager = object : AgeSignalsManager {
        override fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult> =
            Tasks.forException(AgeSignalsException(AgeSignalsException.PLAY_STORE_NOT_FOUND))
    }
}
