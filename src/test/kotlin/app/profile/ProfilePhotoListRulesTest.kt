/*
 * Builds profiles from JSON with Gson and checks the photo lists that PhotoGridAdapter and
 * ShowcaseAdapter derive from them, plus the dot callbacks of OnPageChangeListenerHelper. The
 * shared photo set has one public, one hidden and three private photos, two of them rated, so each
 * case shows which photos are kept, reordered or replaced by an id-less private row.
 */
package app.profile

import app.profile.gallery.ShowcaseAdapter
import app.profile.photos.PhotoActionListener
import app.profile.photos.PhotoGridAdapter
import com.google.gson.Gson
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.Type
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pager.OnPageChangeListenerHelper

/** Which photos a member's profile pager and private showcase list, and how the pager's dots follow it. */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoListRulesTest {
    private fun profile(json: String) = Gson().fromJson(json, Profile::class.java)

    private val listener = object : PhotoActionListener {
        override fun onPhotoClick(photo: Photo) {}
        override fun onRequestAccessClick() {}
        override fun onContactSubmitted(name: String, contact: String) {}
        override fun getPrivateKeyTranslation(): PrivateKeyTranslation? = null
        override fun onRequestSentClick() {}
    }

    /**
     * The text is one JSON member without braces, spliced into objects that add the profile flags
     * around it.
     */
    private val photos = """"photos":[{"id":"p1","type":"PRIVATE","rated":true},{"id":"pub","type":"PUBLIC"},
        {"id":"hid","type":"HIDDEN"},{"id":"p2","type":"PRIVATE","rated":false},{"id":"p3","type":"PRIVATE","rated":true}]"""

    private fun grid(json: String, newFemale: Boolean = false) =
        PhotoGridAdapter(profile(json), R.layout.layout_profile_photo_item, R.layout.layout_profile_photo_item_new_female, listener)
            .apply { updateFlags(isNewFemale = newFemale, isKeyRequested = false, isMyProfileEnabled = true, isEnableRatedPhoto = false) }

    /**
     * Renders each photo as id:type:rated, with "placeholder" for photos whose id is null.
     */
    private fun PhotoGridAdapter.shown() = photos.map { "${it.id ?: "placeholder"}:${it.type}:${it.isRated}" }

    @Test
    fun profilePagerHidesPrivatePhotosWithoutTheKeyAndFoldsRatedOnes() {
        val keyed = grid("""{"granted_me_private_key":true,"private_showcase":true,$photos}""")
        // With the key, the list holds the public photo, the unrated p2, and then one id-less
        // private row marked rated in place of p1 and p3; the hidden photo never appears.
        assertEquals(listOf("pub:PUBLIC:false", "p2:PRIVATE:false", "placeholder:PRIVATE:true"), keyed.shown())
        // The three rows get view types 0, 1 and 3 in list order.
        assertEquals(listOf(0, 1, 3), (0 until keyed.itemCount).map(keyed::getItemViewType))
        val newFemale = grid("""{"granted_me_private_key":true,"private_showcase":true,$photos}""", newFemale = true)
        // For a new female the rated photos are listed as themselves, after the unrated p2.
        assertEquals(listOf("pub", "p2", "p1", "p3"), newFemale.photos.map { it.id })
        // Without the key, all private photos collapse into one unrated id-less row.
        assertEquals(listOf("pub:PUBLIC:false", "placeholder:PRIVATE:false"), grid("""{"private_showcase":true,$photos}""").shown())
        // Without private_showcase only the public photo is listed.
        assertEquals(listOf("pub"), grid("{$photos}").photos.map { it.id })
        // With private_showcase and no photos at all, a public and a private entry are still
        // produced.
        assertEquals(listOf(Type.PUBLIC, Type.PRIVATE), grid("""{"private_showcase":true}""").photos.map { it.type })
    }

    @Test
    fun showcaseListsUnratedPrivatePhotosOnlyOnceTheKeyIsGranted() {
        val locked = ShowcaseAdapter(profile("""{"private_showcase":true,$photos}"""), listener)
        // Without granted_me_private_key, a single row of view type 1 replaces the photos.
        locked.update(showRatedPhotos = true, requestSent = false, accessGranted = true, hidden = false)
        assertEquals(1, locked.itemCount)
        assertEquals(1, locked.getItemViewType(0))

        val keyed = ShowcaseAdapter(profile("""{"private_showcase":true,"granted_me_private_key":true,$photos}"""), listener)
        keyed.update(showRatedPhotos = false, requestSent = false, accessGranted = true, hidden = false)
        // showRatedPhotos false keeps only the unrated p2; true adds the rated p1 and p3 after it.
        assertEquals(listOf("p2"), keyed.photos.map { it.id })
        keyed.update(showRatedPhotos = true, requestSent = false, accessGranted = true, hidden = false)
        assertEquals(listOf("p2", "p1", "p3"), keyed.photos.map { it.id })

        val none = ShowcaseAdapter(profile("{$photos}"), listener)
        none.update(showRatedPhotos = true, requestSent = false, accessGranted = true, hidden = false)
        // A profile without private_showcase lists nothing.
        assertEquals(0, none.itemCount)
    }

    @Test
    fun pagerDotsAreToldWhetherThePagerRestsOnAPage() {
        val seen = mutableListOf<String>()
        val helper = object : OnPageChangeListenerHelper() {
            override fun getPageCount() = 3
            override fun onDotsScrolled(position: Int, nextPosition: Int, positionOffset: Float, settled: Boolean) {
                seen += "$position>$nextPosition ${"%.1f".format(positionOffset)} $settled"
            }
        }
        // Offset 0.5 between pages 0 and 1 is reported as unsettled.
        helper.onPageScrolled(0, 0.5f)
        // A zero offset on page 1 is reported as 1>2 and settled.
        helper.onPageScrolled(1, 0f)
        // On the last page the pair is (previous, last), still settled.
        helper.onPageScrolled(2, 0f)
        // Page 2 of 3 with offset 0 becomes 1>2 at 1.0, so the dots land on the last page.
        assertEquals(listOf("0>1 0.5 false", "1>2 0.0 true", "1>2 1.0 true"), seen)
    }
}
