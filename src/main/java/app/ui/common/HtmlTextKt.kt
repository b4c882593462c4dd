package app.ui.common

import android.text.Spanned
import android.text.SpannedString
import android.util.Patterns
import app.util.HtmlFormatter
import logging.Logger
import util.UrlPatterns
import app.util2.HtmlTextFormatter
import java.util.regex.PatternSyntaxException

/**
 * Wraps the content of an HTML [tag] with a `<font color="#RRGGBB">` span.
 */
fun String.colorHtmlTag(tag: HtmlTextFormatter.HtmlTag, color: Int): String {
    try {
        // Alpha is masked off: 0xFFFF0000 becomes "#FF0000", since font color takes only RGB.
        val colorHex = String.format("#%06X", 0xFFFFFF and color)
        return this.replace(tag.openingTag, "<font color=\"$colorHex\">")
                   .replace(tag.closingTag, "</font>")
    } catch (e: Exception) {
        Logger.d(e, "Failed to color HTML tag: $this")
        return this
    }
}

/** Replaces `<u data-tooltip="url">text</u>` with `<a href="url">text</a>` for clickable links. */
fun String.linkifyTooltips() = try {
    // Non-greedy text plus DOT_MATCHES_ALL links each tooltip separately, even across lines; extra
    // attributes on <u> prevent a match.
    val pattern = "<u\\s+data-tooltip\\s*=\\s*\"([^\"]+)\"\\s*>(.*?)</u>".toRegex(
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
    )
    this.replace(pattern) { matchResult -> "<a href=\"${matchResult.groupValues[1]}\">${matchResult.groupValues[2]}</a>" }
} catch (e: Exception) {
    e.printStackTrace()
    this
}

/** Extracts max length from regex patterns like {1,255}, or uses default if not found */
fun String.parseMaxCount(default: Int): Int {
    return try {
        // Only the first {m,n} counts: "^.{1,255}$" gives 255; "{5}" or "{1,}" fall back to
        // default.
        Regex("""\{(\d+),(\d+)\}""").find(this)?.groupValues?.get(2)?.toIntOrNull() ?: default
    } catch (e: PatternSyntaxException) {
        e.printStackTrace()
        default
    }
}

// flags follow the closing slash, e.g. "i" for case-insensitive
private fun String.isCaseInsensitivePattern() = try {
    // Flags are read from everything after the last slash; with no slash, or only one at index
    // 0, there are none.
    this.lastIndexOf("/").let {
        if (it > 1) {
            val end = length - 1
        }
        it > 0 && this.substring(it + 1).contains("i")
    }
} catch (e: Exception) {
    e.printStackTrace(); false
}

fun String.isWebUrl() = Patterns.WEB_URL.matcher(this).matches()

/** Heuristic check for privacy policy links. */
fun String.isPrivacyLink() = this.contains("privacy")

fun String.matchesUrlPattern() = UrlPatterns.pattern.matcher(this).matches()

//parse html text to plain text
fun String.htmlToPlainText(): String = try {
    // On a parse failure the raw input, tags included, is shown.
    HtmlFormatter.parse(this, 63).toString()
} catch (e: Exception) {
    Logger.d(e, "Failed to parse HTML text: $this")
    this
}

//parse html text to spanned
fun String.htmlToSpanned(): Spanned = try {
    // On failure the raw input is wrapped as an unstyled Spanned.
    HtmlFormatter.parse(this, 63)
} catch (e: Exception) {
    Logger.d(e, "Failed to parse HTML text: $this")
    SpannedString.valueOf(this)
}

//some pages send spaced html with <ol> <ul> <li> <p> tags
//wrap the contents with nice new lines and numbering <li> different from <ul> bullet lists
//this should be used only when html must be parsed and displayed on TextView
//strip <ul> and <ol> tags
//strip <li> tags and replace <p> tags with <br>
//simplest case: <string>please <li>order first</li> <li>wash your hands second</li></string>
//will result:
// please
// 1. order first
// 2. wash your hands second
fun String.simplifyListHtml(): String {
    try {
        var clearText = this

        // Paragraphs inside items are unwrapped first so items do not pick up the extra breaks
        // added for <p> below.
        clearText = clearText.replace("<li><p>", "<li>")
        clearText = clearText.replace("</p></li>", "</li>")
        if (clearText.startsWith("<p>"))
            clearText = clearText.removePrefix("<p>")
        if (clearText.endsWith("</p>"))
            clearText = clearText.removeSuffix("</p>")
        clearText = clearText.replace("</p>", "")
        // Only inner paragraph starts remain here; each becomes a blank line, and closing tags
        // were already dropped.
        clearText = clearText.replace("<p>", "<br><br>")
        var orderedList = false

        // Any <ul> in the text turns every <li> into a bullet; without one, every item is numbered
        // 1, 2, 3.
        if (clearText.contains("<ul>"))
            orderedList = true

        // replace each <li> in turn with a bullet or a number, removing its </li> as well
        var numbering = 1
        // Each pass removes one <li>, so the loop ends; the first remaining </li> is removed with
        // it.
        while (clearText.contains( "<li>")) {
            clearText = clearText.replaceFirst(
                "<li>",
                "${if (orderedList) "<br><small><br></small>" else ""}${if (orderedList) "&nbsp&nbsp&nbsp\u2022 " else "<br><br><strong> " + numbering + ".</strong> "}"
            )
            clearText = clearText.replaceFirst("</li>", "")
            numbering++
        }
        // <li> replaced by numbers, now need to remove list tags
        clearText = clearText.replace("<ol>", "")
        clearText = clearText.replace("</ol>", "")
        clearText = clearText.replace("<ul>", "")
        clearText = clearText.replace("</ul>", "")
        return clearText
    } catch (e: Exception) {
        return this
    }
}

/**
 * Removes the first occurrence of the specified substring from a String and
 * returns the updated String.
 */
fun String.removeFirstOccurrence(substring: String): String {
    val index = this.indexOf(substring)
    if (index != -1) {
        // An empty substring matches at index 0 and removes nothing.
        return this.removeRange(index, index + substring.length).toString()
    }
    return this
}

//remove paragraphs because a link might be at the end of them
//also the content might not start with paragraph
fun String.stripParagraphTags(): String = removeFirstOccurrence("<p>").removeFirstOccurrence("</p>")

/**
 * Replaces all alphanumeric characters in the local part, except the first character,
 * with 'x' so the UI does not expose the full address.
 */
fun String.maskEmail(): String {
    try {
        val firstAtTheRight = this.indexOf('@')
        val strippedName = this.substring(1, firstAtTheRight).replace(Regex("[a-zA-Z0-9]"), "x")
        return this[0] + strippedName + this.substring(firstAtTheRight)
    } catch (e: IndexOutOfBoundsException) {
        Logger.d(e, "Failed to mask email")
        return this
    }
}

/**
 * In this package, argument-free toRegex() calls resolve here, not to the standard library
 * function.
 */
fun String.toRegex() = Regex(getRegexBody(), if (isCaseInsensitivePattern()) setOf(RegexOption.IGNORE_CASE) else emptySet())

fun String.getRegexBody(): String {
    try {
        val lastIndex = this.lastIndexOf("/")
        // Returns the characters after the first one, up to the last slash: "/abc/i" gives "abc".
        // With no slash, or only a slash at index 0, substring throws and the whole string is
        // returned.
        return this.substring(1, lastIndex)
    } catch (e: Exception) {
        e.printStackTrace()
        return this
    }
}
