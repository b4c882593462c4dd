/*
 * Decodes translation responses with a plain Gson and checks that a payload overrides only the
 * fields it carries. With a partial or empty object, every other field equals the one in the
 * model's no-argument constructor. The second test feeds one body holding both a hyphenated and a
 * camelCase key to two response classes, and each class reads only its own key.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.Gson
import com.norravel.ashleymadison.xgen.data.model.advisory.AdvisoryPopupTranslation as FeatureAdvisoryTranslation
import org.junit.Assert.assertEquals
import org.junit.Test

/** Server translations replace only the keys they carry; the rest keep the English defaults. */
class TranslationDefaultsTest {
    private val gson = Gson()

    @Test
    fun missingKeysKeepEnglishDefaults() {
        val partial = gson.fromJson("""{"verify-profile":{"title":"Vérifiez"}}""", GovIdVerificationTranslationResponse::class.java).data
        assertEquals("Vérifiez", partial.title)
        // The note was absent from the payload, so it stays at the default-constructed value.
        assertEquals(GovIdVerificationTranslation().note, partial.note)
        // An empty body still yields a data object equal to the defaults, never null.
        assertEquals(GovIdVerificationTranslation(), gson.fromJson("{}", GovIdVerificationTranslationResponse::class.java).data)
        val tam = gson.fromJson("""{"tamNotificationModal":{}}""", TamInfoTranslationResponse::class.java).data
        // An empty object under the key leaves every field at its default.
        assertEquals(TamInfoTranslation().content, tam.content)
    }

    @Test
    fun featureCopiesUseHyphenatedKeysAndTranslationCopiesCamelCase() {
        val body = """{"fraud-new-advisory":{"title":"A"},"fraudNewAdvisory":{"title":"B"}}"""
        assertEquals("A", gson.fromJson(body, FeatureAdvisoryTranslation::class.java).data.title)
        // The same body read by the translation-package class picks the camelCase copy, "B".
        assertEquals("B", gson.fromJson(body, AdvisoryPopupTranslation::class.java).data.title)
    }
}
