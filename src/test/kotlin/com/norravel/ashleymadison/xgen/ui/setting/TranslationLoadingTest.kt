/*
 * Checks that TranslationsRepository reuses a fetched block only in the language it was fetched
 * in. The real Retrofit interfaces point at a MockWebServer. DeleteAccountViewModel is the caller:
 * load builds a fresh view model on the same repository, starts the fetch and polls until loading
 * ends. The repository keeps its data in AppPreferences, so a second load in the same language
 * sends no request, while changing the LocaleResolver language sends one again.
 */
package com.norravel.ashleymadison.xgen.ui.setting

import api.AuthApi
import api.FrontendApi
import api.MainApi
import app.prefs.AppPreferences
import app.prefs.SecurePreferencesProvider
import app.util2.LocaleResolver
import com.google.gson.Gson
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.norravel.ashleymadison.xgen.ui.setting.accountInformation.delete.DeleteAccountViewModel
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/** Server translations are reused from the store only in the language they were fetched in. */
@RunWith(RobolectricTestRunner::class)
class TranslationLoadingTest {
    /**
     * Started at construction, so its URL exists when Retrofit is built on the next line; stop
     * shuts it down after the test.
     */
    private val server = MockWebServer().apply { start() }
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
    private val locale = LocaleResolver(Locale.US)
    private val repository = TranslationsRepository(
        AppPreferences(SecurePreferencesProvider, RuntimeEnvironment.getApplication(), "shared"),
        retrofit.create(MainApi::class.java), retrofit.create(AuthApi::class.java), retrofit.create(FrontendApi::class.java),
        locale, Gson())

    @After fun stop() = server.shutdown()

    private fun load(): DeleteAccountViewModel {
        val vm = DeleteAccountViewModel(repository, Dispatchers.IO)
        vm.showDeleteAccountInfo(null)
        val end = System.currentTimeMillis() + 5000
        // Loops while loading is null or true, sleeping 10 ms and idling the main looper so posted
        // LiveData values land. After 5 s it gives up and returns anyway, which leaves the asserts
        // to fail.
        while (vm.getLoadingLiveData().value != false && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        return vm
    }

    @Test
    fun deleteAccountTextsAreFetchedOncePerLanguageAndFailuresReachTheErrorEvent() {
        server.enqueue(MockResponse().setBody("""{"deleteaccount":{}}"""))
        assertNotNull(load().getDeleteAccountInfoLiveData().value)
        // takeRequest removes the first recorded request; requestCount below still counts every
        // request the server answered.
        assertEquals("/v5/translation/delete-account?lang=en_US", server.takeRequest().path)

        load()
        assertEquals("the stored block is reused in the same language", 1, server.requestCount)

        locale.setLanguage("fr_FR")
        // A 500 for the new language stores nothing: the info LiveData stays null and the error
        // LiveData gets a value.
        server.enqueue(MockResponse().setResponseCode(500))
        val failed = load()
        assertEquals(2, server.requestCount)
        assertEquals(null, failed.getDeleteAccountInfoLiveData().value)
        assertNotNull(failed.getErrorLiveData().value)
    }
}
