package config

/** Build-time switches of the release build (no Gradle here to generate them). */
object BuildConfig {
    const val flagSecureEnabled = true
    const val USE_FLASH_BANNER_ALWAYS = false
}
