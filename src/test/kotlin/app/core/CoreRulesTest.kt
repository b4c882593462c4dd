/*
 * Exercises three groups of core rules on Robolectric's application context: text preferences read
 * and written through SecurePreferencesProvider, PinLockManager's PIN, fingerprint and
 * failed-attempt state, and LocaleResolver's mapping of a locale or a chosen tag to an internal
 * code and an API code. The preference and lock tests share one AppPreferences instance. A second
 * PinLockManager built on it reads the same stored state, so lock state lives in preferences and
 * not in the manager object.
 */
package app.core

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager
import org.robolectric.RuntimeEnvironment
import app.prefs.AppPreferences
import app.prefs.SecurePreferencesProvider
import app.util2.LocaleResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The stored-preference rules, the PIN lock's attempt and reset rules, and language resolution. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(SecurePreferencesProvider, context, "app")

    @Test
    fun preferencesStoreTextAndFallBackOnMissingOrUnreadableValues() {
        assertFalse(prefs.hasToken())
        prefs.setToken("")
        assertFalse("an empty token counts as none", prefs.hasToken())
        prefs.setToken("abc")
        assertTrue(prefs.hasToken())
        prefs.setToken(null)
        assertNull(prefs.getToken())

        // 3000000000 is larger than Int.MAX_VALUE (2147483647), so the stored text cannot be read
        // as an Int and getInt returns its -1 fallback instead of throwing.
        prefs.putString("count", "3000000000")
        assertEquals(-1, prefs.getInt("count"))
        prefs.putInt("count", 7)
        assertEquals(7, prefs.getInt("count"))
        assertTrue("never-set key-exchange notices default on", prefs.isNotifyKeyExchange())
        // The stored text "TRUE" reads back as true, so the boolean read ignores case.
        prefs.putString("flag", "TRUE")
        assertTrue(prefs.getBoolean("flag"))
    }

    @Test
    fun pinLockCountsFailedAttemptsUntilResetAndResetClearsEverything() {
        // The trailing 35 is passed through as given, and the same value is used for every manager
        // in this test.
        val lock = PinLockManager(prefs, BiometricManager.from(context), context.getSystemService(KeyguardManager::class.java), 35)
        assertFalse(lock.hasPinSet())
        lock.setLockPassword("1234")
        lock.setFingerprintSetup(true)
        repeat(3) { lock.incrementFailedPinAttempts() }
        // A new manager on the same prefs, this time with no KeyguardManager, still reports 3, so
        // the count is persisted on each increment.
        assertEquals(3, PinLockManager(prefs, BiometricManager.from(context), null, 35).failedPinAttempts)
        lock.resetFailedPinAttempts()
        assertEquals(0, lock.failedPinAttempts)

        lock.incrementFailedPinAttempts()
        // One call clears the PIN, the attempt count and the fingerprint flag together, so no
        // separate reset of each is needed.
        lock.resetPinLock()
        assertFalse(lock.hasPinSet())
        assertEquals(0, lock.failedPinAttempts)
        assertFalse(lock.isFingerprintSetup)
        assertFalse("no keyguard, no biometrics", PinLockManager(prefs, BiometricManager.from(context), null, 35).canUseBiometrics())
    }

    @Test
    fun languageResolvesFromLocaleOrChosenTagWithChineseScriptsAndEnglishFallback() {
        // zh-Hant-CN pairs the Traditional script with a mainland region, yet it resolves to the
        // Hong Kong variant, so the script decides the code ahead of the region.
        val resolver = LocaleResolver(Locale.forLanguageTag("zh-Hant-CN"))
        assertEquals("zh_Hant_HK", resolver.langCode)
        assertEquals("zh-HK", resolver.apiLangCode)
        assertEquals("pt-BR", LocaleResolver(Locale("pt", "BR")).apiLangCode)
        // es-MX becomes es-ES while pt-BR keeps its region, so only some regions survive and the
        // others fall back to one region for the language.
        assertEquals("es-ES", LocaleResolver(Locale("es", "MX")).apiLangCode)

        resolver.setLanguage("zh_TW")
        assertEquals("zh_Hant_TW", resolver.langCode)
        assertEquals("zh-TW", resolver.apiLangCode)
        // An unknown tag falls back to US English in both code forms.
        resolver.setLanguage("xx_YY")
        assertEquals("en_US", resolver.langCode)
        assertEquals("en-US", resolver.apiLangCode)
        // Clearing the choice returns to the locale given to the constructor.
        resolver.setLanguage(null)
        assertEquals("zh_Hant_HK", resolver.langCode)
    }
}
