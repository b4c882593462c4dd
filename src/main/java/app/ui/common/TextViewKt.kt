package app.ui.common

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.widget.TextView
import app.core.AMUtils

/** Renders a list of HTML strings as a bulleted list with spacing. */
fun TextView.setBulletList(items: List<String>) {
    // An 8dp gap in pixels: at density 2.0 this is 16px.
    val gapBetweenBullets = (8 * resources.displayMetrics.density).toInt()
    val bulletList = SpannableStringBuilder()
    for (item in items.withIndex()) {
        val start = bulletList.length
        // Items that do not parse are skipped, so no bullet or separator is added for them.
        val text = AMUtils.fromHtml(item.value) ?: continue
        // Only trailing whitespace is dropped, including the newlines fromHtml may append, so
        // bullets stay one line apart.
        bulletList.append(text, 0, text.trimEnd().length)
        bulletList.setSpan(BulletSpan(gapBetweenBullets), start, bulletList.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // No newline after the last item, so the list has no trailing blank line.
        if (item.index < items.size - 1) bulletList.append("\n")
    }
    text = bulletList
    val extraSpace = 4 * resources.displayMetrics.density
    setLineSpacing(extraSpace, 1.0f)
}

/** Sets the text view from an HTML string, stripping tags via [htmlToPlainText]. */
fun TextView.setHtmlText(htmlText: String) {
    text = htmlText.htmlToPlainText()
}
