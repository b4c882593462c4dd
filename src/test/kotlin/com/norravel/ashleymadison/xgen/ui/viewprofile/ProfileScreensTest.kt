package com.norravel.ashleymadison.xgen.ui.viewprofile

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import com.squareup.picasso.PicassoProvider
import app.auth.TokenRepository
import app.favorites.ProfileAdapter
import backend.Backend
import backend.Member
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.list.ListActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs: view a member's profile, and the favorites list. A signed-in member opens another member's
 * profile (the header shows the name the server holds) and the favorites list (one row per
 * favorite the server holds).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn(member: Member) {
        // On a device the manifest's providers start WorkManager and Picasso before the app runs;
        // Robolectric creates providers only when asked.
        val context = RuntimeEnvironment.getApplication()
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${context.packageName}.com.squareup.picasso")
        // A device always has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "b4-test-device")
        val koin = GlobalContext.get()
        val token = backend.store.issue(member)
        koin.get<TokenRepository>().saveSession(SocialLoginResponse(accessToken = token.access, refreshToken = token.refresh, expiresIn = 3600))
        runBlocking { koin.get<ProfileRepository>().getProfileFromApi().getOrThrow() }
    }

    @Test
    fun memberProfileShowsTheServersNickname() {
        val viewer = backend.seedMember("profileviewer", gender = "male")
        val other = backend.seedMember("profileowner")
        signIn(viewer)

        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, ViewProfileActivity::class.java).putExtra("pnum", other.pnum)
        val activity = Robolectric.buildActivity(ViewProfileActivity::class.java, intent).setup().get()
        val nickname = activity.findViewById<TextView>(R.id.txt_nickname)
        idleUntil { nickname.text.toString() == "profileowner" }

        assertEquals("profileowner", nickname.text.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun favoritesListShowsTheServersFavorites() {
        val viewer = backend.seedMember("favviewer", gender = "male")
        val favorite = backend.seedMember("favmember")
        viewer.favorites[favorite.pnum] = backend.store.now()
        signIn(viewer)

        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, ListActivity::class.java).putExtra("LIST_MODE", ListActivity.MODE_FAVORITES)
        val activity = Robolectric.buildActivity(ListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The shimmer's placeholder rows stand in until the first page arrives.
        idleUntil { list.adapter is ProfileAdapter && list.adapter!!.itemCount > 0 }

        assertEquals(1, list.adapter?.itemCount)
        assertFalse(activity.isFinishing)
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startServer() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = backend.shutdown()
    }
}
