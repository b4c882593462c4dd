package app.util2

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.icu.text.MessageFormat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import app.core.HtmlUtils
import app.util.HtmlFormatter
import com.norravel.ashleymadison.xgen.R

/**
 * Предназначен для форматирования текстовых строк для интерфейса пользователя,
 * а также предоставляет вспомогательные методы, необходимые для преобразования HTML-текста по мере необходимости.
 */
object HtmlTextFormatter {

    /**
     * Метод обрабатывает передачу аргументов в указанную [formattedText]-строку.
     * В случае, если [formattedText] пустая или null, используется указанное [defaultRes] по-умолчанию.
     *
     * @param context Системный [android.content.Context] используемый для доступа к указанному [defaultRes] значению.
     * @param formattedText Строка, к которой необходимо применить форматирование.
     * @param defaultRes ID ресурса для использования резервной строки, если [formattedText] не подходит.
     * @param args Передаваемые аргументы, которые необходимо заменить в [formattedText] форматируемой строке.
     *
     * @return Возвращает [formattedText] строку с замененными переданных аргументов.
     */
    @JvmStatic
    fun formatOrGetString(
        context: Context,
        formattedText: String?,
        @StringRes defaultRes: Int,
        vararg args: Any?
    ): String {
        // Both null and "" fall back to the resource string, and args are not applied to that
        // fallback.
        return if (formattedText.isNullOrEmpty()) {
            context.getString(defaultRes)
        } else {
            // String.format uses the default locale, so number formatting follows the device.
            formattedText.format(*args)
        }
    }

    /**
     * Допустимые значения HTML-тегов, которые используются для стилизации текста.
     */
    enum class HtmlTag(
        val openingTag: String,
        val closingTag: String
    ) {
        ITALIC("<i>", "</i>"),
        STRONG("<strong>", "</strong>"),
        SPAN("<span>", "</span>"),
    }

    /**
     * Допустимые значения стилей, которые используются для стилизации текста.
     */
    enum class SpanStyle {
        COLOR,
        ITALIC,
        BOLD;

        /**
         * A var on an enum constant is a single slot shared by every caller, so a COLOR value set
         * once stays until it is overwritten.
         */
        var value: String? = null
    }

    /**
     * Метод применяет указанные стили [styles] к заданному тегу [tag]. После для передаваемого
     * текста [htmlString] будет возвращен Spanned-текст.
     *
     * @param htmlString  Текст для применения стилей.
     * @param tag  Тег, который необходимо оформить.
     * @param styles  Стили, передаваемые для применения.
     *
     * @return Spanned-строка.
     */
    @JvmStatic
    fun buildStyledText(
        htmlString: String,
        tag: HtmlTag,
        vararg styles: SpanStyle
    ): Spanned {
        val openingTag = htmlString.indexOf(tag.openingTag)
        // The end index is shifted back by the opening tag's length because fromHtml strips that
        // tag. For "a<i>bc</i>": opening 1, closing 6 - 3 = 3, so the span covers "bc" in "abc". A
        // missing closing tag makes this negative and the check below fails.
        val closingTag = htmlString.indexOf(tag.closingTag) - tag.openingTag.length
        if (openingTag >= 0 && closingTag >= 0) {
            val formattedText = HtmlUtils.fromHtml(htmlString)
                .run(::SpannableStringBuilder)
            styles.forEach { style ->
                val span = when (style) {
                    SpanStyle.COLOR -> {
                        ForegroundColorSpan(
                            try {
                                Color.parseColor(style.value)
                            } catch (e: Exception) {
                                com.norravel.ashleymadison.xgen.main.AMApplication.getInstance().getColor(R.color.og_red)
                            }
                        )
                    }
                    SpanStyle.ITALIC -> {
                        StyleSpan(Typeface.ITALIC)
                    }
                    SpanStyle.BOLD -> {
                        StyleSpan(Typeface.BOLD)
                    }
                }
                // Every requested style covers the same range. EXCLUSIVE_EXCLUSIVE keeps text
                // typed at either edge unstyled.
                formattedText.setSpan(
                    span,
                    openingTag,
                    closingTag,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return formattedText.run(::SpannedString)
        }
        // Without both tags no style is applied, and the string is only converted from HTML.
        return htmlString.fromHtml()
    }

    /**
     * Проверяет является ли указанная [string] шестизначным кодом.
     *
     * @return [Boolean] `true` в случае успеха, `false` в случае неудачной валидации.
     */
    @JvmStatic
    fun isSixDigitCode(string: String?) =
        !string.isNullOrEmpty() && string.length == 6 && TextUtils.isDigitsOnly(string)

    fun underlineWithColor(
        text: String,
        underlined: String,
        linkColor: Int? = Color.BLUE
    ): SpannableString {
        // The two parts are joined with one space, and the span skips it. For "Read" and "terms":
        // "Read terms" with the span [5, 10).
        val spanable = SpannableString("$text $underlined")
        val underlineStartIndex = text.length + 1
        val underlineEndIndex = underlineStartIndex + underlined.length
        spanable.setSpan(
            UnderlineSpan(),
            underlineStartIndex,
            underlineEndIndex,
            0
        )
        spanable.setSpan(
            ForegroundColorSpan(linkColor ?: Color.BLUE),
            underlineStartIndex,
            underlineEndIndex,
            0
        )
        return spanable
    }

    /**
     * Метод преобразования HTML-строк в Spanned.
     *
     * @receiver Строка, по которой необходимо провести преобразование.
     *
     * @return Spanned-строка.
     */
    @JvmStatic
    fun String?.fromHtml(): Spanned =
        try {
            // A null receiver is treated as "", and any exception during conversion yields an
            // empty Spanned instead of propagating.
            HtmlFormatter.fromHtml(this ?: "", 0)
        } catch (e: Exception) {
            SpannableStringBuilder("")
        }

    /**
     * Метод конвертации HTML в текст.
     */
    @JvmStatic
    fun String?.htmlToPlainText(): String = this.fromHtml().toString()

    /**
     * Метод предназначен для форматирования сообщения-строки переданными из **key-value** [arguments] аргументов.
     *
     *  > То есть в [pattern] необходимы ключи с быдущими значениями: *"{key}"*.
     *  - ***
     *  Примечание:
     *  В случае форматирования было выброшено исключение, возвращаем неформатированное [pattern]-сообщение.
     * - ***
     *
     *  > Пример: строка 'I am {age} years old, my name is {name}'.
     *
     *  @param [pattern] Строка, для которой нужно провести форматирование по переданным аргументам, необходимо передать сообщение-строку для форматирования
     *  с указанием места, куда необходимо вставить переданное значение, по key-value аргументу.
     *  @param [arguments] Аргументы, передаваемые для форматирования.
     *
     *  @return Строка с замененными переданных аргументов.
     *
     *  ***
     *  Пример использования:
     *
     *  ```
     *  formatMessage(
     *    "I am {age} years old, my name is {name}",
     *    mapOf(
     *        "age" to "20",
     *        "name" to "Timmy",
     *    )
     * )
     * ```
     * результат: **"I am 20 years old, my name is Timmy"**.
     * ***
     **/
    @JvmStatic
    fun formatMessage(pattern: String, arguments: Map<String, String>): String {
        try {
            // ICU MessageFormat takes named {key} arguments from the map. A key missing from the
            // map is not replaced, and single quotes in the pattern quote text.
            val messageNew = MessageFormat(pattern)
            return messageNew.format(arguments)
        } catch (e: Exception) { }
        // Reached only when construction or formatting throws, so the caller gets the raw pattern.
        return pattern
    }

    /**
     * Процедура для обработка legacy-тегов '<link>' на предмет корректного отображения.
     */
    @JvmStatic
    fun String?.replaceLegacyLinkTags(): String? {
        // Only the tag text is rewritten: "<link to=\"x\">" becomes "<a href=\"x\">". A null input
        // stays null.
        return if (this != null) {
            this
                .replace("<link to", "<a href")
                .replace("</link>", "</a>")
        } else {
            null
        }
    }
}
