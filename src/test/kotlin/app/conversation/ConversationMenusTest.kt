/*
 * Two Robolectric checks of conversation menus. The first covers ConversationTopMenuFragment's
 * favourite row and how it posts results. The second covers the sequence of SettingsCallbacks
 * calls that ConversationViewBinder makes from onNavigateUp for two argument sets.
 */
package app.conversation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.StatsRowBinding2
import app.conversation.dialogs.ConversationTopMenuFragment
import app.mail.ui.SettingsCallbacks
import com.google.gson.Gson
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConversationMenusTest {
    /**
     * Gson fills only the fields named in the JSON; the rest keep their Profile defaults.
     */
    private fun profile(json: String) = Gson().fromJson(json, Profile::class.java)

    @Test
    fun topMenuOffersFavouriteByTheOtherProfileAndDisablesItForAHiddenMemberThenPostsTheEntryCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Int>()
        activity.supportFragmentManager.setFragmentResultListener("RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT", activity) { _, b: Bundle ->
            results += b.getInt("ARG_WHICH_BUTTON")
        }
        // Per the test name, the first profile's isHidden disables the favourite row and the
        // second profile's favorite picks its label.
        val menu = ConversationTopMenuFragment.newInstance(profile("""{"isHidden":1}"""), profile("""{"favorite":true}"""))
        menu.show(activity.supportFragmentManager, ConversationTopMenuFragment.TAG)
        // The show transaction is posted, so the view exists only after idling.
        ShadowLooper.idleMainLooper()

        val binding = StatsRowBinding2.bind(menu.requireView())
        assertEquals("Remove from favorites", binding.secondText.text.toString())
        assertFalse(binding.secondText.isEnabled)
        // firstText posts 3 as ARG_WHICH_BUTTON and dismisses the menu; the next two asserts see
        // both after the idle.
        binding.firstText.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(3), results)
        assertFalse(menu.isAdded)
    }

    @Test
    fun messageTypeMenuShowsCollectTextsOrTheFixedTitlesAndSavesOnlyWhenExpanded() {
        val calls = mutableListOf<String>()
        // Logs every callback as a tagged string, so both the calls and their order can be
        // compared.
        val view = object : SettingsCallbacks {
            override fun onSettingSelected(index: Int) { calls += "message:$index" }
            override fun onSettingChanged(index: Int) { calls += "changed:$index" }
            override fun setSettingValue(index: Int, value: Boolean) { calls += "value:$index:$value" }
            override fun resetSettings() { calls += "reset" }
            override fun setSettingIndex(index: Int) { calls += "title:$index" }
            override fun setSettingEnabled(enabled: Boolean) { calls += "enabled:$enabled" }
            override fun setSettingVisible(visible: Boolean) { calls += "visible:$visible" }
            override fun showSettingTitle(title: String) { calls += "titleText:$title" }
            override fun showSettingMessage(message: String) { calls += "messageText:$message" }
            override fun onSettingsLoaded() { calls += "loaded" }
            override fun saveSettings() { calls += "save" }
        }
        ConversationViewBinder(view, 5, 25, false, true, false, "a", "b").onNavigateUp()
        // With this argument set the binder resets instead of saving, shows the view, and passes
        // two fixed numbers to setSettingIndex and onSettingSelected; the strings "a" and "b" are
        // never shown.
        assertEquals(listOf("value:5:false", "changed:25", "reset", "visible:true",
            "title:${0x7f130426}", "message:${0x7f13042a}"), calls)
        calls.clear()
        ConversationViewBinder(view, 5, 25, true, false, true, "Collect", "Priority").onNavigateUp()
        // Here save replaces reset, the view is hidden, and the two strings go to showSettingTitle
        // and showSettingMessage instead of the fixed numbers.
        assertEquals(listOf("value:5:true", "changed:25", "save", "visible:false",
            "titleText:Collect", "messageText:Priority"), calls)
    }
}
