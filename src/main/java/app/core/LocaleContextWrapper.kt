/*
 * Builds a context whose configuration uses a locale parsed from an underscore-separated tag. It
 * also makes that locale the JVM default for the whole process.
 */
package app.core

import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
  companion object {
    fun wrapContext(context: Context, language: String): ContextWrapper {
      var locale: Locale
      val lang = language.split(("_").toRegex()).dropLastWhile { it.isEmpty() }
        .toTypedArray()
      locale = createLocale(lang, language)
      Locale.setDefault(locale)
      val config = context.resources.configuration
      config.setLocale(locale)
      val newContext = context.createConfigurationContext(config)
      return LocaleContextWrapper(newContext)
    }

    /**
     * Three parts use the first as language and the third as country, so "zh_Hant_TW" gives zh and
     * TW. Two parts map directly to language and country. Any other count passes the whole string
     * as the language.
     */
    fun createLocale(lang: Array<String>, language: String): Locale = when (lang.size) {
      3 -> Locale(lang[0], lang[2])
      2 -> Locale(lang[0], lang[1])
      else -> Locale(language)
    }
  }
}
