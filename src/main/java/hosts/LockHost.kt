package hosts

/** App-lock, camera-permission and sign-out steps the older main screen carries out. */
interface LockHost {
    /** Restarts the screen with the app lock bypassed. */
    fun requestBypassLock()

    fun prepareLogout()

    fun onCameraRequested()
}
