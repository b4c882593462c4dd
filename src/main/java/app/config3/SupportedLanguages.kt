/*
 * Fixed set of supported language codes, listing both iw and he, typed as a read-only Set.
 */
package app.config3

object SupportedLanguages {

    private val supportedLanguages: Set<String> = HashSet(listOf(
        "en", "de", "es", "fi", "fr", "it",
        "iw", "he", "ja", "ko",
        "nb", "nl", "pt", "ru", "sv", "zh")
    )

    fun getSupportedLanguages(): Set<String> {
        return supportedLanguages
    }
}
