/*
 * Runs the photo capture flow: on devices with a camera it shows CameraFragment, and each saved or
 * picked photo replaces it with MaeEditPhotoFragment. Without a camera it opens the gallery picker
 * straight away. Both fragments report back through the listener methods here, and a successful
 * upload returns RESULT_OK with the photo type and finishes. The resumed flag is set in
 * onPostResume and cleared in onPause, and it gates the preview shown after a capture. Back
 * presses go through BackCallback, which lets a Toggleable top fragment consume them.
 */
package com.norravel.ashleymadison.xgen.ui.camera

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.norravel.ashleymadison.xgen.R
import app.contract.Toggleable
import app.ui.common.setSystemBarsColor
import app.util2.ImageFileHelper
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity.ThemeStyle

class MaeCameraActivity : BaseActivity(), CameraFragment.CameraListener, MaeEditPhotoFragment.FragmentListener {

    private val theme = ThemeStyle.DARK

    private var resumed = false
    /**
     * A picked image is pushed onto the back stack so that back returns to the camera, while a
     * null uri from a cancelled picker finishes the activity.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { showPreview(it, addToBackStack = true) } ?: finish()
    }

    // Used when the device has no camera: the gallery picker replaces the camera screen.
    private val fallbackLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { showPreview(it, addToBackStack = false) } ?: finish()
    }

    override fun getDefaultStyle(): ThemeStyle = theme

    override fun applyDarkStyle() = setSystemBarsColor(false, getColor(R.color.camera_status_bar))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // The picker launches only on first creation, so a recreated activity does not open a
            // second one, and the early return skips the back callback.
            if (savedInstanceState == null) fallbackLauncher.launch("image/*")
            return
        }

        if (savedInstanceState == null) {
            // Cached images are cleared only on a fresh start, not when the activity is recreated.
            ImageFileHelper.deleteCachedImages(this)
            supportFragmentManager.beginTransaction()
                .add(R.id.content, CameraFragment())
                .commit()
        }

        onBackPressedDispatcher.addCallback(this, BackCallback(true, this))
    }

    override fun onUploadSucceeded(isVerification: Boolean) {
        setResult(
            RESULT_OK,
            Intent().putExtra("ARG_PHOTO_TYPE", isVerification),
        )
        finish()
    }

    override fun onPhotoSaved(code: Int, imageFilePath: String) {
        // A photo saved while the activity is paused is dropped, not shown.
        if (resumed) showPreview(MaeEditPhotoFragment.newInstance(code, imageFilePath))
    }

    override fun onCancel() {
        pickLauncher.launch("image/*")
    }

    override fun onDiscardConfirmed() {
        // With entries on the back stack this returns from the preview to the camera, and with
        // none, as in the no-camera path, the activity finishes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun showPreview(uri: Uri, addToBackStack: Boolean) =
        showPreview(MaeEditPhotoFragment.newInstance(uri), addToBackStack)

    private fun showPreview(fragment: MaeEditPhotoFragment, addToBackStack: Boolean = true) {
        supportFragmentManager.commit {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            replace(R.id.content, fragment)
            if (addToBackStack) addToBackStack(null)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onPostResume() {
        super.onPostResume()
        resumed = true
    }

    class BackCallback(isEnabled: Boolean, private val activity: MaeCameraActivity) :
        OnBackPressedCallback(isEnabled) {

        override fun handleOnBackPressed() {
            val fragments = activity.supportFragmentManager.fragments
            val topFragment = if (fragments.isNotEmpty()) fragments[0] else null
            // The top fragment may consume the back press itself.
            if (topFragment is Toggleable && topFragment.isEnabled()) return

            // The callback disables itself so the dispatcher passes this press to the next
            // handler, then re-enables so later presses reach it again.
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
}
