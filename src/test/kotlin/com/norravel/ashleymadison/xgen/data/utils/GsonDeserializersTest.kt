/*
 * Builds a Gson with custom deserializers for ManageProfileOptions, SearchParameter,
 * ManageProfileModel and Photo, then decodes small JSON samples through it. Gson uses a registered
 * adapter wherever its type appears, so Photo's deserializer also runs for photos nested in a
 * Profile. SearchParameter is polymorphic: the "name" field picks the subclass, and an entry that
 * matches nothing becomes ArbitrarySearchParameter. The two profile models fall back one field at
 * a time when a value has an unexpected shape. A Photo with no type, or a ManageProfileOptions
 * with no name, throws instead.
 */
package com.norravel.ashleymadison.xgen.data.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.Type
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.search.ArbitrarySearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.MultipleValuesSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.ProximitySearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.RangeValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The custom deserializers, registered as the app's network Gson registers them. */
@RunWith(RobolectricTestRunner::class)
class GsonDeserializersTest {
    /**
     * Profile has no adapter of its own; only the four types listed here are decoded by custom
     * code.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ManageProfileOptions::class.java, ManageProfileOptionsDeserializer())
        .registerTypeAdapter(SearchParameter::class.java, SearchParameterDeserializer())
        .registerTypeAdapter(ManageProfileModel::class.java, ManageProfileJsonDeserializer())
        .registerTypeAdapter(Photo::class.java, Photo.Deserializer())
        .create()

    @Test
    fun photoTypeIsUpperCasedAlsoInsideAProfile() {
        val profile = gson.fromJson(
            """{"pnum":"7","photos":[{"id":"a","type":"private"},{"id":"b","type":"Public","rated":true}]}""",
            Profile::class.java
        )
        // The lower-case "private" and the mixed-case "Public" both map to the upper-case enum
        // constants.
        assertEquals(listOf(Type.PRIVATE, Type.PUBLIC), profile.photos.map { it.type })
        // The JSON key "rated" is read into isRated.
        assertEquals(true, profile.photos[1].isRated)
    }

    @Test
    fun photoTypeIsReadOnATurkishDevice() {
        val deviceLocale = java.util.Locale.getDefault()
        // Under a Turkish default locale, upper-casing "private" with that locale yields a dotted
        // capital İ, which matches no Type constant. The test passes only if the type is
        // upper-cased without the default locale.
        java.util.Locale.setDefault(java.util.Locale("tr", "TR"))
        try {
            assertEquals(Type.PRIVATE, gson.fromJson("""{"id":"a","type":"private"}""", Photo::class.java).type)
        } finally {
            // The locale is restored in finally so that later tests in the same JVM do not run
            // under Turkish rules.
            java.util.Locale.setDefault(deviceLocale)
        }
    }

    @Test(expected = Exception::class)
    fun photoWithoutTypeFails() {
        // Any exception satisfies the test; a missing type must not produce a Photo.
        gson.fromJson("""{"id":"a"}""", Photo::class.java)
    }

    @Test
    fun searchParameterSubtypeFollowsName() {
        // Five entries: three whose name selects a typed subclass, one with a differently cased
        // name and no value, and one with no name.
        val list = gson.fromJson(
            """[{"name":"ageRange","value":{"from":30,"to":45}},
                {"name":"ethnicity","value":["1","3"]},
                {"name":"proximity","value":{"radius":50}},
                {"name":"AgeRange"},{"label":"no name"}]""",
            Array<SearchParameter>::class.java
        )
        assertEquals(45, (list[0] as RangeValueSearchParameter).value?.to)
        assertEquals(listOf("1", "3"), (list[1] as MultipleValuesSearchParameter).value)
        assertEquals(50, (list[2] as ProximitySearchParameter).value?.radius)
        // "AgeRange" with no value does not get the range subtype; it falls back to the arbitrary
        // one.
        assertTrue(list[3] is ArbitrarySearchParameter)
        assertTrue(list[4] is ArbitrarySearchParameter)
    }

    @Test
    fun manageProfileModelFallsBackFieldByField() {
        // "validators" holds a string where a list is expected, and the lower-case "isverified"
        // key feeds isVerified.
        val languages = gson.fromJson(
            """{"name":"languages_spoken","value":["English","French"],"isverified":1,"validators":"bad"}""",
            ManageProfileModel::class.java
        )
        assertEquals(listOf("English", "French"), languages.values)
        assertEquals(1, languages.isVerified)
        // The malformed validators become an empty list instead of failing the whole object.
        assertEquals(0, languages.validators!!.size)

        // With no name, and a value that is an object, the other fields fall back while options
        // are still read.
        val bare = gson.fromJson("""{"value":{"x":1},"options":[{"id":"2","name":"Two"}]}""", ManageProfileModel::class.java)
        assertEquals("", bare.name)
        assertEquals("", bare.value)
        // The fallbacks are an empty name, an empty string for the object value, and -1 for
        // isVerified.
        assertEquals(-1, bare.isVerified)
        assertEquals("Two", bare.options!![0].name)
    }

    @Test
    fun manageProfileOptionsReadsArraysForListFieldsAndKeepsDefaults() {
        val desires = gson.fromJson(
            """{"name":"intimate_desires","value":["a","b"],"options":[{"id":"1","name":"<b>One</b>"}]}""",
            ManageProfileOptions::class.java
        )
        // The name string maps to the Name enum, and the array value lands in languageSpokenValue.
        assertEquals(ManageProfileOptions.Name.INTIMATE_DESIRES, desires.name)
        assertEquals(listOf("a", "b"), desires.languageSpokenValue)
        // getName returns the option name with the markup tags stripped.
        assertEquals("One", desires.options!![0].getName())
        // A missing isverified stays null here, unlike the -1 that ManageProfileModel uses.
        assertNull(desires.isVerified)

        val unknown = gson.fromJson("""{"name":"shoe_size","value":"42"}""", ManageProfileOptions::class.java)
        // A name outside the enum gives a null name, but the value is still read.
        assertNull(unknown.name)
        assertEquals("42", unknown.value)
    }

    @Test(expected = NullPointerException::class)
    fun manageProfileOptionsNeedsAName() {
        // Without a "name" key, decoding throws NullPointerException instead of returning an
        // object.
        gson.fromJson("""{"value":"x"}""", ManageProfileOptions::class.java)
    }
}
