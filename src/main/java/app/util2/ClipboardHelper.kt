/*
 * Copies text to the system clipboard and reads plain text back from it; with a null
 * ClipboardManager, copyText returns false and readClipboardText returns null.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager

class ClipboardHelper(private val clipboardManager: ClipboardManager?) {

    fun copyText(label: String?, text: CharSequence?): Boolean {
        val manager = clipboardManager
        if (manager == null || text.isNullOrEmpty()) return false
        val clip = ClipData.newPlainText(label, text)
        manager.setPrimaryClip(clip)
        return true
    }

    @SuppressLint("NewApi")
    fun readClipboardText(): String? {
        val manager = clipboardManager
        // The result is null unless a clip exists, has at least one item and its description
        // declares text/plain. Even then, the first item's text may be null, which also yields
        // null.
        if (manager == null
            || !manager.hasPrimaryClip()
            || manager.primaryClip == null
            || (manager.primaryClip?.itemCount ?: 0) == 0
            || manager.primaryClipDescription == null
            || manager.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == false
        ) {
            return null
        }

        return manager.primaryClip
            ?.getItemAt(0)
            ?.text
            ?.toString()
    }

}
