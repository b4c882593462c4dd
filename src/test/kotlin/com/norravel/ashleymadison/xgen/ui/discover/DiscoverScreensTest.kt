/*
 * Runs DiscoverFragment in a bare host activity, and the search filter screens, against the server
 * from ServerTest, covering the grid, paging, refresh, opening a profile and how a filter comes
 * back from the filters screen. discover() builds the host and waits for the first card, which is
 * an adapter item of view type 2. names() scrolls each card into view to read its title. frames()
 * advances the paused main looper 20 ms at a time until a condition holds, and fails the test if
 * it never does. drag() builds touch events for a RangeSeekBar. Filter screens are built from the
 * intent the host started, and their result is handed back to the host through receiveResult.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.DiscoverRepository
import com.jaygoo.widget.RangeSeekBar
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.newsearchfilters.NewSearchFiltersActivity
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import com.norravel.ashleymadison.xgen.ui.views.DropdownTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pager.RefreshablePage
import testhost.DeviceHost
import testhost.ServerTest
import testhost.SignIn
import testhost.Ui
import java.time.Duration

/** Hosts DiscoverFragment the way MainActivity's pager page does, in the activity's container. */
class DiscoverHostActivity : BaseActivity() {
    /**
     * The frame takes the container id, so DiscoverFragment sits in R.id.container, where
     * discover() later finds R.id.discover_list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // Only on a fresh start. After a recreation the fragment manager restores the fragment
        // itself, and adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            // commitNow creates the fragment's view before setup() returns, so findViewById on the
            // list works at once.
            supportFragmentManager.beginTransaction().add(R.id.container, DiscoverFragment()).commitNow()
        }
    }
}

/**
 * Discover and search filters, against the stand-in server. Each test's members live in their own
 * city, more than the default 150 miles from the others'.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverScreensTest : ServerTest() {
    @Before
    fun device() = DeviceHost.prepare()

    /** Idles with the clock advancing, which also runs the frame callbacks that lay the lists out. */
    private fun frames(done: () -> Boolean) = assertTrue(Ui.idleUntil {
        // Each poll moves the clock forward 20 ms before done is checked, so timed work and layout
        // callbacks run between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done()
    })

    /**
     * Returns the host and its list once the first search has answered and the grid has been laid
     * out.
     */
    private fun discover(): Pair<DiscoverHostActivity, RecyclerView> {
        val host = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        val list = host.findViewById<RecyclerView>(R.id.discover_list)
        // Waits for at least one profile card. A test whose search matches nobody fails here
        // instead of getting an empty grid.
        frames { (0 until list.adapter!!.itemCount).any { list.adapter!!.getItemViewType(it) == 2 } }
        return host to list
    }

    /** The names on the grid's profile cards, scrolling each into view. */
    private fun names(list: RecyclerView, first: Int = Int.MAX_VALUE): List<String> = (0 until list.adapter!!.itemCount)
        .filter { list.adapter!!.getItemViewType(it) == 2 }.take(first)
        .map { i ->
            list.scrollToPosition(i)
            // A view holder exists only once its position is bound on screen, so the title is read
            // only after the scroll has taken effect.
            frames { list.findViewHolderForAdapterPosition(i) != null }
            // titleText holds the name the tests compare with the seeded usernames.
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.titleText).text.toString()
        }

    /** A finger dragging [slider]'s thumb from value [from] to [to] (the filters' age slider spans 18..66). */
    private fun drag(slider: RangeSeekBar, from: Float, to: Float) {
        // r is an inset of 10 dp at each end of the track, converted to pixels with the screen
        // density.
        val r = 10 * slider.resources.displayMetrics.density
        // Maps a value linearly onto the track between the insets. On the 18..66 slider, 30 gives
        // r + (30 - 18) / 48 of the inner width, a quarter of the way along.
        val x = { v: Float -> r + (v - slider.minProgress) / (slider.maxProgress - slider.minProgress) * (slider.width - 2 * r) }
        // One timestamp serves as both down time and event time for all three events.
        val t = SystemClock.uptimeMillis()
        // Down at from, move to to, up at to, all at half the slider's height: the thumb under
        // from is grabbed and let go at to.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, v) ->
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x(v), slider.height / 2f, 0))
        }
    }

    @Test
    fun filtersSetOnTheScreenLeaveOnlyTheMatchingMembersOnTheGrid() {
        // A woman of 30 in Chicago: the server's default search is men of 20 to 40 within 150 miles.
        val me = SignIn.member(backend, backend.seedMember("chicagoan", postalCode = "60601"))
        // The only seeded member who fits the default search: a man of 35 with the signed-in
        // member's postal code.
        backend.seedMember("chicagoman", gender = "male", age = 35, postalCode = "60601")
        // A man of the right age in Los Angeles, outside the default radius until the filter moves
        // the search there.
        backend.seedMember("angeleno", gender = "male", age = 35, postalCode = "90012")
        // Aged 24, so he drops out once the age floor is 30.
        backend.seedMember("youngangeleno", gender = "male", age = 24, postalCode = "90012")
        // Seeded with the same defaults as the signed-in woman, so a search for men leaves her
        // out.
        backend.seedMember("angelena", age = 35, postalCode = "90012")
        // San Francisco is more than 150 miles from both Chicago and Los Angeles, so he never
        // appears.
        backend.seedMember("friscoman", gender = "male", age = 35, postalCode = "94103")
        val (host, list) = discover()
        // Before any filter change, only the Chicago man is on the grid.
        assertEquals(listOf("chicagoman"), names(list))

        // The header's search button opens the filters with the current filter.
        list.scrollToPosition(0)
        frames { list.findViewHolderForAdapterPosition(0) != null }
        // The header at position 0 holds the search button under this id.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.progress_list2_close_button).performClick()
        // The host started the filters for a result; the same intent builds the filter screen and
        // later carries the result back.
        val started = shadowOf(host).nextStartedActivityForResult
        val filters = Robolectric.buildActivity(SearchFiltersActivity::class.java, started.intent).setup().get()
        val apply = filters.findViewById<View>(R.id.apply_button)
        // The screen is driven only after apply has become enabled.
        frames { apply.isEnabled }
        // Search near a city picked from the autocomplete, ages from 30.
        val city = filters.findViewById<AutoCompleteTextView>(R.id.location_dropdown)
        city.requestFocus()
        // Three characters, the least the city search takes, as SearchFilterRulesTest shows.
        city.setText("los")
        frames { (city.adapter?.count ?: 0) > 0 }
        assertEquals("Los Angeles, CA, US", city.adapter.getItem(0))
        // Selecting entry 0 and then completing picks the suggestion the way a member's tap would.
        city.listSelection = 0
        city.performCompletion()
        // The pick sends a geo lookup for the city, which shows up in the server's log of
        // requests.
        frames { backend.served.any { it.startsWith("GET /v2/cities/geo/") } }
        // Waits 300 ms on a condition that never holds and ignores the result. Only the wait
        // matters here.
        Ui.idleUntil(300) { false } // the member's pause, in which the city's coordinates arrive
        // Moves the lower thumb from 20 to 30; the upper thumb stays at 40.
        drag(filters.findViewById(R.id.age_range), 20f, 30f)
        assertEquals("30 - 40", filters.findViewById<TextView>(R.id.age_range_value).text.toString())
        apply.performClick()
        frames { filters.isFinishing }
        // The filter handed back in the result intent.
        val applied = shadowOf(filters).resultIntent.getParcelableExtra<SearchFilter>(SearchFiltersActivity.EXTRA_SEARCH_FILTER)!!
        // The latitude now comes from the picked city, checked to within 0.001.
        assertEquals(34.0614, applied.proximityLatitude!!, 0.001)

        // Hands the filters' result back to the host, as if the filters activity had returned to
        // it.
        shadowOf(host).receiveResult(started.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        // Only the Los Angeles man of 35 fits. Chicago is now out of range, the 24-year-old is
        // below the new floor, and the woman is the wrong gender.
        frames { names(list) == listOf("angeleno") }
        // The applied filter is also stored as the member's preferred search under their pnum.
        val kept = GlobalContext.get().get<DiscoverRepository>().getPreferredSearchFilter(me.pnum)!!
        assertEquals(30 to 40, kept.ageRangeFrom to kept.ageRangeTo)
    }

    @Test
    fun theGridPagesRefreshesAndOpensAProfile() {
        SignIn.member(backend, backend.seedMember("miamian", postalCode = "33101"))
        // 21 matching men, one more than the first page of 20.
        repeat(21) { backend.seedMember("miamiman$it", gender = "male", age = 30, postalCode = "33101") }
        val (host, list) = discover()
        // The search answers the first 20 profiles and the rest as numbers, fetched when the grid nears its end.
        val profiles = { (0 until list.adapter!!.itemCount).count { list.adapter!!.getItemViewType(it) == 2 } }
        assertEquals(20, profiles())
        // Scrolling to the last item brings the grid near its end, which fetches the 21st profile.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        frames { profiles() == 21 }

        // A pull to refresh searches again and shows who joined since.
        backend.seedMember("miaminewcomer", gender = "male", age = 30, postalCode = "33101")
        (host.supportFragmentManager.fragments.single() as RefreshablePage).refresh()
        // A new search shows a first page of 20 again, out of 22 matches now.
        frames { profiles() == 20 }
        // The newcomer heads the refreshed grid.
        assertEquals("miaminewcomer", names(list, 1).single())

        // Tapping a card opens that member's profile.
        list.scrollToPosition(1)
        frames { list.findViewHolderForAdapterPosition(1) != null }
        // The badge on the card at position 1, the first card after the header.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.profile_card_badge_view).performClick()
        val opened = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(ViewProfileActivity::class.java.name, opened.component!!.className)
        // The started intent names the newcomer by pnum.
        assertEquals(backend.store.members.values.single { it.username == "miaminewcomer" }.pnum, opened.getStringExtra("pnum"))
    }

    @Test
    fun refusedLocationAccessShowsItsMessage() {
        SignIn.member(backend, backend.seedMember("torontonian", country = "ca", postalCode = "M5V2T6"))
        val filters = Robolectric.buildActivity(SearchFiltersActivity::class.java,
            SearchFiltersActivity.createIntent(RuntimeEnvironment.getApplication(), SearchFilter())).setup().get()
        frames { filters.findViewById<View>(R.id.apply_button).isEnabled }
        // Tapping the current-location option asks for fine location.
        Ui.tap(Ui.screen(filters), filters.getString(R.string.search_filters_use_current_location))
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(filters).lastRequestedPermission.requestedPermissions.single())
        // Delivers a denial of fine location straight to the screen, in place of the system
        // dialog.
        filters.onRequestPermissionsResult(100, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        // The result of this wait is dropped; the next line is the one that fails the test if the
        // message never shows.
        Ui.idleUntil { Ui.withText(Ui.screen(filters), filters.getString(R.string.search_filters_location_denied)) != null }
        assertTrue(Ui.withText(Ui.screen(filters), filters.getString(R.string.search_filters_location_denied)) != null)
    }

    @Test
    fun newSearchFiltersLayoutLoadsTheServerParameters() {
        SignIn.member(backend, backend.seedMember("londoner", country = "gb", postalCode = "SW1A1AA"))
        val activity = Robolectric.buildActivity(NewSearchFiltersActivity::class.java,
            NewSearchFiltersActivity.createIntent(RuntimeEnvironment.getApplication(), SearchFilter())).setup().get()
        // Read as the last-active field, which is filled once the server's parameters have loaded.
        val lastActive = activity.findViewById<DropdownTextField>(R.id.city_dropdown)
        frames { lastActive.text.isNotEmpty() }
        // The value the server's parameters give it.
        assertEquals("Any time", lastActive.text)
        // Apply is already enabled once loading is done.
        assertTrue(activity.findViewById<View>(R.id.apply_button).isEnabled)
    }
}
