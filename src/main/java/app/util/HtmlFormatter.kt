package app.util

import android.text.Html
import android.text.Spanned

/** Server HTML to styled text, with the Html.FROM_HTML_* flags the caller passes. */
object HtmlFormatter {
    @JvmStatic
    fun fromHtml(source: String, flags: Int): Spanned = Html.fromHtml(source, flags)

    @JvmStatic
    fun format(source: String, flags: Int): Spanned = fromHtml(source, flags)

    @JvmStatic
    fun parse(source: String, flags: Int): Spanned = fromHtml(source, flags)
}
