/*
 * Drives the member's own profile page and the photo screens against the test server, checking
 * each edit both in the server's stored member or photo and in what the page shows. myProfile
 * prepares the device, signs the member in and opens MainActivity on page 0; managePhotos and
 * photoAction build on it to reach the photo manager and a photo's slideshow menu. The camera
 * tests build MaeCameraActivity through cameraScreen, which turns on a camera feature and the
 * cropper's file provider before the activity starts, and apply then presses the cropper's apply
 * button. Since Robolectric does not launch started activities, the tests build them from the
 * intents the app started and hand results back with receiveResult.
 */
package com.norravel.ashleymadison.xgen.ui.myprofile

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.binding.MyProfileEditInfoBinding
import app.binding.TagBarBinding
import app.binding.TagCloudBinding
import app.binding.NestedRecyclerBinding
import app.binding.OnboardingPagerBinding
import app.binding.TripleListLayoutBinding
import app.photos.manage.ManagePhotosFragment
import app.binding.CameraScreenBinding
import app.binding.CropScreenBinding
import app.alertdialog.AlertDialogFragment
import app.alertdialog.PhotoUploadSuccessDialogFragment
import com.canhub.cropper.CropFileProvider
import backend.Member
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.ui.camera.CameraFragment
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity
import com.norravel.ashleymadison.xgen.ui.camera.MaeEditPhotoFragment
import com.norravel.ashleymadison.xgen.ui.editprofile.MySlideshowActivity
import com.norravel.ashleymadison.xgen.ui.editprofile.MySlideshowMenuFragment
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import testhost.ServerTest
import ui.interests.InterestsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import testhost.DeviceHost
import testhost.SignIn
import testhost.Ui
import testhost.Ui.idleUntil
import testhost.Ui.tap

/** Jobs on the member's own profile page (MainActivity page 0): about me, interests, photos. */
@RunWith(RobolectricTestRunner::class)
class MyProfileScreensTest : ServerTest() {
    /** Signs [member] in and opens the main screen on its profile page; returns the activity and the page's view. */
    private fun myProfile(member: Member): Pair<MainActivity, View> {
        // Prepares the device before sign-in, so callers must not sign in first.
        DeviceHost.prepare()
        SignIn.member(backend, member)
        // Builds the main screen with the bypass_app_lock extra set, so the app lock is passed
        // over.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("bypass_app_lock", true)).setup().get()
        // Switched to page 0 after setup, since the pager otherwise starts on another page.
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 0
        var page: MyProfileFragment? = null
        // The lambda stores the found fragment in page as a side effect and only succeeds once its
        // view exists, which is why page!! below cannot be null after the assertion.
        assertTrue(idleUntil { page = activity.supportFragmentManager.fragments.filterIsInstance<MyProfileFragment>().firstOrNull(); page?.view != null })
        return activity to page!!.requireView()
    }

    /** Taps the about-me row's edit label, types [text] and taps save; returns the field. */
    private fun editAboutMe(page: View, text: String): EditText {
        val row = page.findViewById<View>(R.id.header)
        val edit = page.context.getString(R.string.button_tap_edit)
        // The edit label only appears once the row has loaded, so tapping earlier would find
        // nothing.
        assertTrue(idleUntil { Ui.withText(row, edit) != null })
        tap(row, edit)
        // Taken after the edit tap, when the row shows its input; the first EditText in the row is
        // the one typed into.
        val input = Ui.views(row).filterIsInstance<EditText>().first()
        input.setText(text)
        tap(row, page.context.getString(R.string.button_tap_save))
        return input
    }

    @Test
    fun aboutMeEditIsStoredAndShown() {
        val me = backend.seedMember("selfeditor")
        val (_, page) = myProfile(me)
        editAboutMe(page, "Loves long walks")

        // The server's member record is polled, since the save reaches it asynchronously.
        assertTrue(idleUntil { me.aboutMe == "Loves long walks" })
        assertTrue(idleUntil { Ui.texts(page.findViewById(R.id.header)).contains("Loves long walks") })
    }

    @Test
    fun aboutMeLongerThanTheServerTakesShowsItsMessage() {
        val me = backend.seedMember("selfeditor2")
        val (_, page) = myProfile(me)
        // 2001 characters is one more than the 2000 the error message names.
        val input = editAboutMe(page, "x".repeat(2001))

        // The refusal is shown as the field's error with the exact message below.
        assertTrue(idleUntil { input.error?.toString() == "About me is at most 2000 characters" })
        // The seeded about me is empty and stays so: nothing is stored when the server refuses.
        assertEquals("", me.aboutMe)
    }

    @Test
    fun interestsPickedInTheDialogAreStoredAndShown() {
        val me = backend.seedMember("selfinterests")
        val (activity, page) = myProfile(me)
        val tags = TagCloudBinding.bind(page.findViewById(R.id.media))
        // The click is repeated on every try until the interests dialog is among the fragments,
        // since an early click before the page has loaded does not open it.
        assertTrue(idleUntil { tags.subtitleText.performClick(); activity.supportFragmentManager.fragments.any { it is InterestsDialogFragment } })

        val dialog = Ui.dialog<InterestsDialogFragment>(activity)
        tap(Ui.window(dialog), "Online chat")
        TagBarBinding.bind(dialog.requireView()).primaryText.performClick()

        // Picking "Online chat" is expected to store the single interest id "3".
        assertTrue(idleUntil { me.interests == listOf("3") })
        assertTrue(idleUntil { Ui.withText(tags.root, "Online chat") != null })
    }

    @Test
    fun vitalsPickedInTheEditFormAreStoredAndShown() {
        val me = backend.seedMember("selfvitals")
        // Seeded before the page opens, so the page first shows "Slim" for body type "1" and the
        // form starts from height "170".
        me.details += mapOf("body_type" to "1", "height" to "170")
        val (_, page) = myProfile(me)
        val info = page.findViewById<ViewGroup>(R.id.page_container)
        assertTrue(idleUntil { Ui.withText(info, "Slim") != null })
        tap(info, page.context.getString(R.string.button_tap_edit))
        assertTrue(idleUntil { info.findViewById<View>(R.id.submit_button) != null })
        // The edit form is the first child of the info container once it is open.
        val form = MyProfileEditInfoBinding.bind(info.getChildAt(0))
        // Position 2 of the spinner is expected to be stored as "3" and shown as "Athletic".
        form.bodyTypeSpinner.setSelection(2)
        // Progress 7 is expected to read "185 cm" on the form and be stored as "185".
        form.heightSeekBar.progress = 7
        assertTrue(idleUntil { form.heightValue.text.toString() == "185 cm" })
        form.submitButton.performClick()

        assertTrue(idleUntil { me.details["body_type"] == "3" && me.details["height"] == "185" })
        assertTrue(idleUntil { Ui.withText(info, "Athletic") != null && Ui.withText(info, "185 cm") != null })
    }

    @Test
    fun languagesTickedInACancelledDialogAreNotSaved() {
        val me = backend.seedMember("selflanguages")
        val (_, page) = myProfile(me)
        val info = page.findViewById<ViewGroup>(R.id.page_container)
        val edit = page.context.getString(R.string.button_tap_edit)
        assertTrue(idleUntil { Ui.withText(info, edit) != null })
        tap(info, edit)
        assertTrue(idleUntil { info.findViewById<View>(R.id.submit_button) != null })
        val form = MyProfileEditInfoBinding.bind(info.getChildAt(0))
        // The form starts with English already ticked.
        assertTrue(idleUntil { form.languagesValue.text.toString() == "English" })

        // Opens the languages dialog and returns the most recent dialog, which is the one just
        // opened.
        fun languages(): AlertDialog {
            form.languagesValue.performClick()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // The dialog's buttons answer through the main looper.
        languages().run { listView.performItemClick(null, 1, 1); getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }
        // Lets the cancel answer run before the dialog is opened again.
        shadowOf(Looper.getMainLooper()).idle()
        languages().run { listView.performItemClick(null, 2, 2); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // The tick on item 1 was cancelled and dropped; only the confirmed tick on item 2 adds
        // Spanish after English.
        assertEquals("English, Spanish", form.languagesValue.text.toString())
        form.submitButton.performClick()

        // The saved languages are stored as the codes "en" and "es", in the order shown.
        assertTrue(idleUntil { me.languagesSpoken == listOf("en", "es") })
    }

    /** Opens the photo manager from [member]'s profile page; returns the main activity and the manager's view. */
    private fun managePhotos(member: Member): Pair<MainActivity, TripleListLayoutBinding> {
        val (activity, page) = myProfile(member)
        // The button the binding names backButton is the one on the page's body that opens the
        // photo manager.
        NestedRecyclerBinding.bind(page.findViewById(R.id.body)).backButton.performClick()
        var manager: ManagePhotosFragment? = null
        // Same pattern as myProfile: the lambda records the fragment and waits until its view
        // exists.
        assertTrue(idleUntil { manager = activity.supportFragmentManager.fragments.filterIsInstance<ManagePhotosFragment>().firstOrNull(); manager?.view != null })
        return activity to TripleListLayoutBinding.bind(manager!!.requireView())
    }

    /** Opens the photo manager as [member], taps the only photo in the grid [grid] picks and [action] in its slideshow menu. */
    private fun photoAction(member: Member, grid: (TripleListLayoutBinding) -> GridView, action: Int) {
        // Each caller seeds exactly one photo into the grid it picks, so the grid must show one
        // cell.
        val (activity, manager) = managePhotos(member)
        val cells = grid(manager)
        assertTrue(idleUntil { cells.childCount == 1 })
        // Taps the single cell at position 0, which starts the slideshow for result.
        cells.performItemClick(cells.getChildAt(0), 0, 0)

        // The slideshow is built from the intent the main activity started, so it opens on the
        // tapped photo.
        val slideshow = Robolectric.buildActivity(MySlideshowActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        // The slideshow's layout is the first child of the content view; its backButton opens the
        // menu dialog.
        OnboardingPagerBinding.bind(slideshow.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).backButton.performClick()
        // The menu entry is found by the text of the given string resource.
        tap(Ui.window(Ui.dialog<MySlideshowMenuFragment>(slideshow)), slideshow.getString(action))
        // The slideshow closes once the server has the change.
        assertTrue(idleUntil { slideshow.isFinishing })
    }

    @Test
    fun privatePhotoMadeTheMainPhotoIsStored() {
        val me = backend.seedMember("selfphotos")
        // The public photo fills the first grid, so the private photo is the only cell in the
        // second grid.
        backend.store.addPhoto(me, byteArrayOf(1), "public")
        val photo = backend.store.addPhoto(me, byteArrayOf(2), "private")
        photoAction(me, { it.secondGrid }, R.string.action_feature)
        // Featuring a private photo must also make it public.
        assertTrue(photo.type == "public" && photo.featured)
    }

    @Test
    fun photoDeletedInTheSlideshowLeavesTheServer() {
        val me = backend.seedMember("selfdelete")
        val photo = backend.store.addPhoto(me, byteArrayOf(3), "public")
        photoAction(me, { it.firstGrid }, R.string.menu_delete)
        // The photo's id must be gone from the server's photo map, not just hidden.
        assertFalse(backend.store.photos.containsKey(photo.id))
    }

    /** Opens the camera screen on a device with a camera ([intent]: as the app started it); returns it and its view. */
    private fun cameraScreen(intent: Intent? = null): Pair<MaeCameraActivity, CameraScreenBinding> {
        // Declares a camera on the device before the activity starts, so the camera screen is
        // shown.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // The cropper saves its crop through the provider the manifest names; Robolectric starts none by itself.
        Robolectric.setupContentProvider(CropFileProvider::class.java)
        // A null intent is used when no starting intent is given.
        val camera = Robolectric.buildActivity(MaeCameraActivity::class.java, intent).setup().get()
        // The camera screen is the first CameraFragment in the activity.
        return camera to CameraScreenBinding.bind(camera.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().first().requireView())
    }

    /** Taps apply in [camera]'s cropper once the image is shown: the crop is uploaded. */
    private fun apply(camera: MaeCameraActivity) {
        var editor: MaeEditPhotoFragment? = null
        assertTrue(idleUntil { editor = camera.supportFragmentManager.fragments.filterIsInstance<MaeEditPhotoFragment>().firstOrNull(); editor?.view != null })
        val crop = CropScreenBinding.bind(editor!!.requireView())
        // The apply button is only enabled once the image is shown, so tapping earlier would do
        // nothing.
        assertTrue(idleUntil { crop.applyButton.isEnabled })
        crop.applyButton.performClick()
    }

    @Test
    fun photoTakenWithTheCameraIsUploadedAsPublic() {
        val me = backend.seedMember("selfcamera")
        // Prepares the device and signs in directly, as cameraScreen does neither.
        DeviceHost.prepare()
        SignIn.member(backend, me)
        val (camera, screen) = cameraScreen()
        // Tapping the preview takes the picture that the cropper then opens.
        screen.previewImage.performClick()
        apply(camera)
        // The single uploaded photo must be public, and the success dialog must follow.
        assertTrue(idleUntil { backend.store.photosOf(me).singleOrNull()?.type == "public" })
        assertTrue(idleUntil { camera.supportFragmentManager.fragments.any { it is PhotoUploadSuccessDialogFragment } })
    }

    @Test
    fun discardingTheTakenPhotoLeavesTheEditor() {
        DeviceHost.prepare()
        SignIn.member(backend, backend.seedMember("selfdiscard"))
        val (camera, screen) = cameraScreen()
        screen.previewImage.performClick()
        var editor: MaeEditPhotoFragment? = null
        assertTrue(idleUntil { editor = camera.supportFragmentManager.fragments.filterIsInstance<MaeEditPhotoFragment>().firstOrNull(); editor?.view != null })
        // After the rotate tap the test expects an AlertDialogFragment offering the discard
        // choice.
        CropScreenBinding.bind(editor!!.requireView()).rotateButton.performClick()
        tap(Ui.window(Ui.dialog<AlertDialogFragment>(camera)), camera.getString(R.string.mae_edit_photo_discard_button))

        // Discarding removes the editor, leaving only the camera screen.
        assertTrue(idleUntil { camera.supportFragmentManager.fragments.none { it is MaeEditPhotoFragment } })
    }

    @Test
    fun photoPickedFromTheGalleryIsUploadedAndShownInManagePhotos() {
        val me = backend.seedMember("selfgallery")
        val (activity, manager) = managePhotos(me)
        // CAMERA is granted before the add button is tapped, so the manager goes on to start the
        // camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        manager.fab.performClick()
        // The intent the manager started is kept, both to build the camera screen and to hand its
        // result back.
        val opened = Ui.started(activity, MaeCameraActivity::class.java)!!
        val (camera, screen) = cameraScreen(opened)
        // The gallery thumbnail asks the system for a picture; the picker answers with a small PNG file.
        screen.thumbnailView.performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val image = File(camera.cacheDir, "picked.png")
        // Writes a 64 by 48 RGB image as a PNG into the app's cache directory for the picker to
        // return.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image)
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        apply(camera)

        assertTrue(idleUntil { backend.store.photosOf(me).singleOrNull()?.type == "public" })
        // The success dialog closes the camera screen with its result, and the manager reloads.
        assertTrue(idleUntil { camera.isFinishing })
        // Hands the camera screen's result code and data to the main activity as the answer to the
        // intent it started.
        shadowOf(activity).receiveResult(opened, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        val stored = backend.store.photosOf(me).single().id.toString()
        // The manager's first grid must reload to exactly one cell holding the uploaded photo's
        // id.
        assertTrue(idleUntil { (manager.firstGrid.getItemAtPosition(0) as Photo).id == stored && manager.firstGrid.childCount == 1 })
    }

    @Test
    fun thirteenthPhotoIsRefusedWithItsMessage() {
        val me = backend.seedMember("selffull")
        // Twelve photos, with bytes 0 through 11, fill the member's photos before the manager
        // opens.
        repeat(12) { backend.store.addPhoto(me, byteArrayOf(it.toByte())) }
        val (activity, manager) = managePhotos(me)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // With twelve photos stored, tapping add must show an error instead of opening the camera.
        manager.fab.performClick()

        val alert = Ui.dialog<AlertDialogFragment>(activity)
        assertTrue(Ui.texts(Ui.window(alert)).contains(activity.getString(R.string.photos_max_photo_count_error)))
        // Drains every started activity until none is left; none of them may be the camera screen.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className == MaeCameraActivity::class.java.name })
        // The count stays at twelve, so nothing was uploaded.
        assertEquals(12, backend.store.photosOf(me).size)
    }
}
