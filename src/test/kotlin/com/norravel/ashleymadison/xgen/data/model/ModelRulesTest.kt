/*
 * Checks the rules that the profile, mail, translation and sign-up models apply to JSON parsed by
 * a plain Gson instance. Profiles derive feature switches, states and a featured photo from raw
 * fields. The models are sent through a Parcel and compared after they are read back. Mail types,
 * unpaid collect messages and thread equality are checked. Sign-up text fields validate against a
 * pattern in either a bare or a slash-delimited form.
 */
package com.norravel.ashleymadison.xgen.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.norravel.ashleymadison.xgen.data.model.conversation.ConversationModel
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody
import com.norravel.ashleymadison.xgen.data.model.translation.DeleteAccountInfoTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.LandingTranslationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the profile, mail, translation and sign-up form models apply to what the server sends. */
@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    private val gson = Gson()

    private fun profile(json: String) = gson.fromJson(json, Profile::class.java)

    /** A sign-up text field whose value must match [pattern]. */
    private fun textField(pattern: String) = gson.fromJson(
        """{"id":"nickname","type":"text","rules":{"pattern":{"value":${gson.toJson(pattern)},"message":"Letters only"}}}""",
        StepBody::class.java
    )

    /**
     * The write leaves the parcel positioned at its end. setDataPosition(0) rewinds it so the
     * creator reads from the start. The parcel is recycled once the copy exists.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun profileSwitchesAndStatesComeFromTheirFields() {
        // The assertions below show how each field is read. elreto true and gifts false set the
        // switches. A missing quick reply field reads as false. isHidden 2 is not hidden. A null
        // favorite is false. fraud_status "new" with Female makes a new female. seeking_id "4"
        // reads as seeking male. An APPROVED LIVE_SELFIE counts as selfie verified, and the absent
        // ID entry as not ID verified.
        val p = profile(
            """{"pnum":"1","gender":"Female","seeking_id":"4","isHidden":2,"favorite":null,"fraud_status":"new",
               "features":{"elreto":true,"gifts":false},"test_groups":["msf_remove_photo_prompt_test"],
               "popups_seen":["scam_warning"],"verification_status":{"LIVE_SELFIE":"APPROVED"}}"""
        )
        assertTrue(p.isElreToEnabled)
        assertFalse(p.shouldShowGifts())
        assertFalse(p.shouldShowQuickReply())
        assertTrue(p.isInTestGroup(Profile.TestGroup.MSF_REMOVE_PHOTO_PROMPT_TEST))
        assertTrue(p.isPopupSeen("scam_warning"))
        assertFalse(p.isHiddenBool)
        assertFalse(p.isFavorite)
        assertTrue(p.isNewFemale)
        assertTrue(p.isSeekingMale)
        assertFalse(p.isBillable)
        assertTrue(p.isSelfieVerified)
        assertFalse(p.isGovIdVerified)
    }

    @Test
    fun otherMembersSeeAPublicPhotoFirstAndPrivateOnlyWithTheKey() {
        // The featured photo for other members skips the private photo and the rated public one,
        // so "pub" is chosen. Its large URL "L" becomes featuredPhotoUrl.
        val photos = """"photos":[{"id":"priv","type":"PRIVATE"},{"id":"rated","type":"PUBLIC","rated":true},
            {"id":"pub","type":"PUBLIC","urls":{"large":"L","thumb":"T"}}]"""
        val p = profile("{$photos}")
        assertEquals("pub", p.featuredPhotoForOther?.id)
        assertEquals("L", p.featuredPhotoUrl)
        // With granted_me_private_key, a private photo can be featured. Without the key, the same
        // profile has no featured photo.
        val privateOnly = profile("""{"granted_me_private_key":true,"photos":[{"id":"priv","type":"PRIVATE"}]}""")
        assertEquals("priv", privateOnly.featuredPhotoForOther?.id)
        assertNull(profile("""{"photos":[{"id":"priv","type":"PRIVATE"}]}""").featuredPhotoForOther)
    }

    @Test
    fun profileStateSurvivesAParcel() {
        // The copy read back from the parcel keeps the position, the nickname, the open channel
        // and a HIDDEN photo, and equals the original profile.
        val p = profile("""{"pnum":"42","nickname":"Kit","comm_channel_open":true,"photos":[{"id":"a","type":"HIDDEN"}]}""")
        val back = roundTrip(ProfileState(p, 3), ProfileState.CREATOR)
        assertEquals(3, back.position)
        assertEquals("Kit", back.profile.nickname)
        assertTrue(back.profile.isCommunicationChannelOpen)
        assertTrue(back.profile.photos[0].isHidden)
        assertEquals(p, back.profile)
    }

    @Test
    fun translationsParcelWithTheirNestedParts() {
        val landing = LandingTranslationResponse()
        assertEquals(landing, roundTrip(landing, LandingTranslationResponse.CREATOR))
        val delete = gson.fromJson(
            """{"deleteaccount":{"deleteAccountPage":{"title":"Bye","description":["a"]},"confirmModal":{},"endModal":{}}}""",
            DeleteAccountInfoTranslation::class.java
        )
        assertEquals(delete, roundTrip(delete, DeleteAccountInfoTranslation.CREATOR))
        // A null nested translation stays null through the parcel.
        assertNull(roundTrip(DeleteAccountInfoTranslation(null), DeleteAccountInfoTranslation.CREATOR).deleteAccountTranslation)
    }

    @Test
    fun mailMessagesFollowTheirTypeRules() {
        // An unknown type string falls back to NORMAL.
        assertEquals(MailMessage.MessageType.NORMAL, MailMessage.MessageType.typeValue("unheard_of"))
        assertEquals(MailMessage.MessageType.WINK, MailMessage.MessageType.typeValue("wink"))
        val mail = gson.fromJson(
            """{"results":[{"type":"normal","message":"hi"},{"type":"collect","paid":true},{"type":"collect"}]}""",
            ConversationModel::class.java
        ).messages!!
        assertFalse(MailMessage.containsAnyUnpaidAndCollect(mail))
        // The third message, a collect with no paid field, is returned as the first unpaid
        // collect.
        assertEquals(mail[2], MailMessage.returnsFirstUnpaidAndCollect(mail))
        assertTrue(MailMessage.newNormalMessage("9", "hello").messageIsFromMe("9"))
    }

    @Test
    fun conversationDecodesHtmlAndLineBreaks() {
        // Inside the raw string, \r\n is a JSON escape that Gson reads as CR LF. Decoding turns it
        // into a single LF and &amp; into &.
        val conversation = gson.fromJson("""{"results":[{"message":"Hi\r\nyou &amp; me"}]}""", ConversationModel::class.java)
        conversation.decodeHtmlInMessages()
        assertEquals("Hi\nyou & me", conversation.messages!![0].message)
    }

    @Test
    fun mailThreadsAreTheSameWhenTheirProfilesAre() {
        // The two threads have different ids but the same profile pnum 5, so they are equal.
        val model = gson.fromJson(
            """{"privateShowCaseRequests":2,"results":[{"id":"a","profile":{"pnum":"5"},"unreadWinkMessages":1,"totalMessages":7},
                {"id":"b","profile":{"pnum":"5"}}]}""",
            MailModel::class.java
        )
        val (first, second) = model.threads
        assertEquals(first, second)
        // A total of 7 messages is shown as "5+".
        assertEquals("5+", first.numberOfMessagesString())
        // One unread wink makes the thread unread, and markAsRead clears it.
        assertTrue(first.hasUnreadMessages())
        first.markAsRead()
        assertFalse(first.hasUnreadMessages())
        // clone copies privateShowCaseRequests into the target's privateRequestCount, so it reads
        // 2.
        assertEquals(2, model.clone(MailModel()).privateRequestCount)
    }

    @Test
    fun aSlashDelimitedFieldPatternIsMatchedByItsBodyWithItsFlags() {
        // The slashes are stripped and the trailing i makes the match ignore case. "Robin" passes,
        // and the digit in "Robin7" makes it fail.
        val field = textField("/^[a-z]+$/i")
        assertTrue(field.validate("Robin").isSuccess)
        assertFalse(field.validate("Robin7").isSuccess)
    }

    @Test
    fun onlyAnIFlagAfterTheClosingSlashMakesAFieldPatternIgnoreCase() {
        // A bare pattern, or one in slashes with no flag, is case sensitive. "ABC" fails both, and
        // "abc" passes the bare pattern.
        assertFalse(textField("^[a-i]+$").validate("ABC").isSuccess)
        assertFalse(textField("/^[a-i]+$/").validate("ABC").isSuccess)
        assertTrue(textField("^[a-i]+$").validate("abc").isSuccess)
    }
}
