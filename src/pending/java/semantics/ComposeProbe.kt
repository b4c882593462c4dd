package semantics

import androidx.compose.ui.Modifier

object ComposeProbe {
    // Compose UI counts as available when its Modifier companion can be loaded.
    fun isAvailable(): Boolean = runCatching {
        // runCatching also catches Errors, so a missing Compose class yields false.
        Modifier
    }.isSuccess
}
