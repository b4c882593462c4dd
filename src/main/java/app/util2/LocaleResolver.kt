/*
 * Derives two strings from a Locale: apiLangCode in hyphen form and langCode in underscore form,
 * where Chinese gets script-tagged codes such as zh_Hant_TW. Both are computed from the locale at
 * construction. setLanguage replaces them, using an explicit code checked against
 * SupportedLanguages or, when that code is null or empty, the locale again. Unsupported languages
 * fall back to US English.
 */
package app.util2

import app.config3.SupportedLanguages
import java.util.Locale
import timber.log.Timber

/*
* Resolves the API language tag (xx-YY) and the app language code (xx_YY)
* from the device locale or from an explicitly chosen language.
*/
class LocaleResolver(private val locale: Locale) {

    /**
     * This is initialized before apiLangCode but does not read it, because defaultLangCode
     * computes the API tag itself.
     */
    var langCode: String = defaultLangCode()
        private set
    var apiLangCode: String = resolveApiLanguageFromLanguage()
        private set

    private fun toLangCodeFromTag(language: String): String {
        // Only the part before the first underscore is checked: "pt_BR" is tested as "pt" and kept
        // whole, while an unsupported "xx_YY" becomes "en_US".
        val prefix = language.split("_")[0]
        return if (SupportedLanguages.getSupportedLanguages().contains(prefix)) {
            when (language) {
                "zh_SG" -> "zh_Hans_SG"
                "zh_TW" -> "zh_Hant_TW"
                "zh_HK" -> "zh_Hant_HK"
                else -> language
            }
        } else {
            "en_US"
        }
    }

    private fun toApiLanguageTag(language: String): String {
        val prefix = language.split("_")[0]
        return if (SupportedLanguages.getSupportedLanguages().contains(prefix)) {
            // Only underscores are swapped, so "zh_TW" becomes "zh-TW"; a hyphenated input is not
            // split, so the whole string is looked up as its prefix.
            language.replace("_", "-")
        } else {
            "en-US"
        }
    }

    private fun defaultLangCode(): String {
        val lang = locale.language
        return if (lang == "zh") {
            val country = locale.country
            val script = locale.script
            // The script wins over the country: Hans always gives zh_Hans_SG, and Hant gives
            // zh_Hant_TW for TW and otherwise zh_Hant_HK. Without a script, zh-CN gives zh_Hans_SG
            // and any other country, including an empty one, gives zh_Hant_HK.
            if (script == "Hans") {
                "zh_Hans_SG"
            } else if (script == "Hant") {
                if (country == "TW") {
                    "zh_Hant_TW"
                } else {
                    "zh_Hant_HK"
                }
            } else {
                resolveChineseCountry(country)
            }
        } else {
            // Other languages reuse the API tag with underscores, e.g. es with country US → es-US
            // → es_US, and an unlisted language → en_US.
            resolveApiLanguageFromLanguage().replace("-", "_")
        }
    }

    private fun resolveApiLanguageFromLanguage(): String {
        val language = locale.language
        return if (language == null) {
            "en-US"
        } else {
            when (language) {
                "de" -> "de-DE"
                "en" -> "en-US"
                "es" -> {
                    if (locale.country == "US") {
                        "es-US"
                    } else {
                        "es-ES"
                    }
                }
                "fi" -> "fi-FI"
                "fr" -> "fr-FR"
                "he", "iw" -> "he-IL"
                "it" -> "it-IT"
                "ja" -> "ja-JP"
                "ko" -> "ko-KR"
                "nb" -> "nb-NO"
                "nl" -> "nl-NL"
                "pt" -> {
                    if (locale.country == "BR") {
                        "pt-BR"
                    } else {
                        "pt-PT"
                    }
                }
                "ru" -> "ru-RU"
                "sv" -> "sv-SE"
                "zh" -> resolveChineseScript()
                else -> "en-US"
            }
        }
    }

    private fun resolveChineseCountry(country: String): String {
        return if (country == "CN") {
            "zh_Hans_SG"
        } else if (country == "TW") {
            "zh_Hant_TW"
        } else {
            "zh_Hant_HK"
        }
    }

    /**
     * Mirrors resolveChineseCountry in hyphen form without the script subtag, so the two
     * properties agree on the region.
     */
    private fun resolveChineseRegion(country: String): String {
        return if (country == "CN") {
            "zh-SG"
        } else if (country == "TW") {
            "zh-TW"
        } else {
            "zh-HK"
        }
    }

    private fun resolveChineseScript(): String {
        val country = locale.country
        val script = locale.script
        return if (script == "Hans") {
            "zh-SG"
        } else if (script == "Hant") {
            if (country == "TW") {
                "zh-TW"
            } else {
                "zh-HK"
            }
        } else {
            resolveChineseRegion(country)
        }
    }

    fun setLanguage(language: String?) {
        Timber.d("locale = $locale, language = $language")
        apiLangCode = if (!language.isNullOrEmpty()) {
            toApiLanguageTag(language)
        } else {
            resolveApiLanguageFromLanguage()
        }
        langCode = if (!language.isNullOrEmpty()) {
            toLangCodeFromTag(language)
        } else {
            defaultLangCode()
        }
        Timber.d("apiLangCode = $apiLangCode, langCode = $langCode")
    }
}
