package app.core

import android.text.Html
import android.text.Spanned

/**
 * Turns server HTML (translations, notices) into styled text. Imported by callers as
 * app.core.HtmlUtils, utils.HtmlUtils and util.HtmlUtils.
 */
object HtmlUtils {
    /** A null source gives empty text. */
    @JvmStatic
    fun fromHtml(source: String?): Spanned = Html.fromHtml(source ?: "", Html.FROM_HTML_MODE_LEGACY)
}

/** The same conversion as a function (imported as app.core.fromHtml, html.fromHtml, text.fromHtml) and as an extension. */
fun fromHtml(source: String?): Spanned = HtmlUtils.fromHtml(source)

@JvmName("fromHtmlOf")
fun String?.fromHtml(): Spanned = HtmlUtils.fromHtml(this)
