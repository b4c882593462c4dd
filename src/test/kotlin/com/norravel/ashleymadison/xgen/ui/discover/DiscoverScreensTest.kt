package com.norravel.ashleymadison.xgen.ui.discover

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.auth.TokenRepository
import app.repository.DiscoverRepository
import backend.Backend
import backend.Member
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.newsearchfilters.NewSearchFiltersActivity
import com.norravel.ashleymadison.xgen.ui.views.DropdownTextField
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Hosts DiscoverFragment the way MainActivity's pager page does, in the activity's container. */
class DiscoverHostActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, DiscoverFragment()).commitNow()
        }
    }
}

/**
 * Jobs 9 and 10, discover and search filters, against the stand-in server: discover lists the
 * members the saved search finds, and the filters screen loads the server's search parameters,
 * keeps the applied filter in preferences and returns it.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverScreensTest {

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            // Advancing the clock also runs the frame callbacks that lay the list out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun signIn(username: String): Member {
        // Robolectric does not run the androidx.startup provider that starts WorkManager on a device;
        // saving a session schedules the token refresh on it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        // A device has an ANDROID_ID (sent as x-device-id); Robolectric's starts unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "d15c0fe4a11e7e57")
        val member = backend.seedMember(username)
        val token = backend.store.issue(member)
        val koin = GlobalContext.get()
        koin.get<TokenRepository>().saveSession(
            SocialLoginResponse(accessToken = token.access, refreshToken = token.refresh, expiresIn = 3600)
        )
        runBlocking { koin.get<ProfileRepository>().getProfileFromApi().getOrThrow() }
        return member
    }

    @Test
    fun discoverListsTheMembersTheSearchFinds() {
        signIn("discoverer")
        // On a device the manifest's PicassoProvider starts with the app; Robolectric creates providers only on use.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.norravel.ashleymadison.xgen.com.squareup.picasso")
        val match = backend.seedMember("nearbyman", gender = "male", age = 32)

        val host = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        val list = host.findViewById<RecyclerView>(R.id.discover_list)
        val adapter = list.adapter as DiscoverAdapter
        // Rows of view type 2 are profile cards; until the search answers only placeholders show.
        val profileRows = { (0 until adapter.itemCount).count { adapter.getItemViewType(it) == 2 } }
        idleUntil { profileRows() > 0 }

        assertEquals(1, profileRows())
        val card = { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.titleText) }
        idleUntil { card() != null }
        assertEquals(match.username, card()!!.text.toString())
    }

    @Test
    fun searchFiltersLoadTheServerParametersAndApplyKeepsAndReturnsTheFilter() {
        val member = signIn("filterer")
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            SearchFiltersActivity::class.java,
            SearchFiltersActivity.createIntent(context, SearchFilter())
        ).setup()
        val activity = controller.get()
        val apply = activity.findViewById<android.view.View>(R.id.apply_button)
        val lastActive = activity.findViewById<DropdownTextField>(R.id.city_dropdown)
        idleUntil { apply.isEnabled && lastActive.text.isNotEmpty() }

        // The server's defaults: ages around the member's own (30), any login status.
        assertEquals("Any time", lastActive.text)
        apply.performClick()
        idleUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val returned = result.resultIntent.getParcelableExtra<SearchFilter>(SearchFiltersActivity.EXTRA_SEARCH_FILTER)!!
        assertEquals(20, returned.ageRangeFrom)
        assertEquals(40, returned.ageRangeTo)
        assertEquals("0", returned.loginStatus)
        val kept = GlobalContext.get().get<DiscoverRepository>().getPreferredSearchFilter(member.pnum)
        assertEquals(returned, kept)
    }

    @Test
    fun newSearchFiltersLayoutLoadsTheSameParameters() {
        signIn("newfilterer")
        val activity = Robolectric.buildActivity(
            NewSearchFiltersActivity::class.java,
            NewSearchFiltersActivity.createIntent(RuntimeEnvironment.getApplication(), SearchFilter())
        ).setup().get()
        val lastActive = activity.findViewById<DropdownTextField>(R.id.city_dropdown)
        idleUntil { lastActive.text.isNotEmpty() }

        assertEquals("Any time", lastActive.text)
        assertTrue(activity.findViewById<android.view.View>(R.id.apply_button).isEnabled)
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
