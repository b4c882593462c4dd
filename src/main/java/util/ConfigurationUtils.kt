package util

import android.content.res.Configuration

object ConfigurationUtils {
    /** The part of [configuration] that changes which resource a URI resolves to: its night mode bits. */
    fun keyOf(configuration: Configuration): Int = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
