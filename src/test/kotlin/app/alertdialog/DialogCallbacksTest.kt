/*
 * Shows AddPhotoDialog over a host activity that implements ClickListener. Each button must report
 * through both the listener and the "RK_ADD_PHOTO_DIALOG_FRAGMENT" fragment result, and the dialog
 * must be removed afterwards.
 */
package app.alertdialog

import android.content.DialogInterface
import android.os.Looper
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActionRowBinding3
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Records each callback as a (group, item) pair and drops the Parcelable extra.
 */
class ClickHostActivity : AppCompatActivity(), ClickListener {
    val clicks = mutableListOf<Pair<Int, Int>>()
    override fun onClick(group: Int, item: Int, ext: Parcelable?) { clicks += group to item }
}

@RunWith(RobolectricTestRunner::class)
class DialogCallbacksTest {
    /**
     * Idling the main looper lets the show transaction run, so requireView() finds a view; 42 is
     * the value later expected as the item.
     */
    private fun open(): Pair<ClickHostActivity, AddPhotoDialog> {
        val activity = Robolectric.buildActivity(ClickHostActivity::class.java).setup().get()
        val dialog = AddPhotoDialog.newInstance(Profile(), 42)
        dialog.show(activity.supportFragmentManager, "add_photo")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    /**
     * The returned list starts empty and fills as results arrive after later idles.
     */
    private fun results(activity: ClickHostActivity): MutableList<Int> {
        val got = mutableListOf<Int>()
        activity.supportFragmentManager.setFragmentResultListener("RK_ADD_PHOTO_DIALOG_FRAGMENT", activity) { _, b ->
            got += b.getInt("ARG_WHICH_BUTTON")
        }
        return got
    }

    @Test
    fun addPhotoButtonsReportPositiveAndNegativeThroughBothChannels() {
        // The secondary button maps to BUTTON_POSITIVE and the primary to BUTTON_NEGATIVE; each
        // pair runs on a fresh activity, so no clicks carry over between them.
        for ((pick, expected) in listOf<Pair<(ActionRowBinding3) -> android.view.View, Int>>(
            { b: ActionRowBinding3 -> b.secondaryButton } to DialogInterface.BUTTON_POSITIVE,
            { b: ActionRowBinding3 -> b.primaryButton } to DialogInterface.BUTTON_NEGATIVE)) {
            val (activity, dialog) = open()
            val got = results(activity)
            pick(ActionRowBinding3.bind(dialog.requireView())).performClick()
            // Result delivery and dismissal are posted, so they happen only after this idle.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(expected to 42), activity.clicks)
            assertEquals(listOf(expected), got)
            assertNull(activity.supportFragmentManager.findFragmentByTag("add_photo"))
        }
    }

    @Test
    fun addPhotoCancelClosesWithoutAnAnswer() {
        val (activity, dialog) = open()
        val got = results(activity)
        // menuButton closes the dialog, and neither channel receives anything.
        ActionRowBinding3.bind(dialog.requireView()).menuButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Pair<Int, Int>>(), activity.clicks)
        assertEquals(emptyList<Int>(), got)
        assertNull(activity.supportFragmentManager.findFragmentByTag("add_photo"))
    }
}
