/*
 * Runs a capture-or-pick-then-edit flow for one image and sets RESULT_OK when the edit is
 * accepted. On first creation it shows CameraPreviewFragment, or, on a device with no camera, goes
 * straight to the system picker for image content. A captured file or a picked Uri opens
 * ImageEditFragment, which replaces the preview and is normally pushed on the back stack, so back
 * returns to the preview. isFragmentTransactionSafe is true from onPostResume until onPause and
 * gates the capture callback, so no transaction is committed after state has been saved.
 */
package com.norravel.ashleymadison.mae.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.norravel.ashleymadison.xgen.ui.AMActivity
import com.ashleymadison.mobile.R
import unnamed.BackInterceptFragment
import unnamed.CameraAnalytics

class MaeCameraActivity : AMActivity(), CameraPreviewFragment.Listener,
    ImageEditFragment.Listener {

    /**
     * Starts false, so a capture callback that arrives before the first onPostResume is dropped.
     */
    private var isFragmentTransactionSafe = false

    companion object {
        /**
         * These request codes separate a user-chosen gallery pick from the forced pick on
         * camera-less devices; their results end differently in onActivityResult.
         */
        private const val REQUEST_CODE_CHOOSE_PHOTO = 100
        private const val REQUEST_CODE_CHOOSE_PHOTO_ENFORCED = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mae_camera_activity)

        // With no camera on a fresh start, the preview is skipped entirely, and the early return
        // also skips the screen-view log. On recreation neither block runs and no fragment is
        // added, relying on restored state.
        if (savedInstanceState == null &&
            !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            startActivityForResult(createPickImageIntent(), REQUEST_CODE_CHOOSE_PHOTO_ENFORCED)
            return
        }

        if (savedInstanceState == null) {
            CameraAnalytics.logScreenView(this)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, CameraPreviewFragment())
                .commit()
        }
    }

    override fun onPause() {
        super.onPause()
        isFragmentTransactionSafe = false
    }

    override fun onPostResume() {
        super.onPostResume()
        isFragmentTransactionSafe = true
    }

    fun createPickImageIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Accepts any image subtype; CATEGORY_OPENABLE limits results to content that can be
        // opened as a stream.
        intent.type = "image/*"
        return intent
    }

    /**
     * addToBackStack is false for the forced pick, because no preview lies underneath to go back
     * to.
     */
    fun showCropFragment(uri: Uri, addToBackStack: Boolean = true) {
        val fragment = ImageEditFragment.newInstance(uri)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(R.id.fragmentContainer, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    override fun launchGalleryPicker() {
        startActivityForResult(createPickImageIntent(), REQUEST_CODE_CHOOSE_PHOTO)
    }

    override fun onImageCaptured(index: Int, imageFilePath: String) {
        // transactions are skipped while the activity is paused
        if (isFragmentTransactionSafe) {
            val fragment = ImageEditFragment.newInstance(index, imageFilePath)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.replace(R.id.fragmentContainer, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Example: a normal pick returning RESULT_OK with a Uri opens the editor on the back stack,
     * and RESULT_OK without data finishes. A cancelled normal pick falls through, leaving the
     * preview on screen. For the forced pick, every outcome other than a Uri finishes the
     * activity, since nothing else is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            // let runs only for a non-null Uri, and its return skips the finish that follows.
            intent?.data?.let {
                showCropFragment(it)
                return
            }
            finish()
        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ENFORCED) {
            if (resultCode == Activity.RESULT_OK) {
                intent?.data?.let {
                    showCropFragment(it, addToBackStack = false)
                    return
                }
                finish()
            } else {
                finish()
            }
        }
    }

    override fun onResultAccepted() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Pops the editor back to the preview when the back stack has entries; with an empty stack, as
     * after the forced pick, the activity closes.
     */
    override fun onBackNavigation() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Gives the first fragment in the manager's list a chance to consume back; only a
     * BackInterceptFragment returning true stops the default handling.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            val fragment = fragments[0]
            if (fragment is BackInterceptFragment && fragment.interceptBackPress()) {
                return
            }
        }
        super.onBackPressed()
    }
}
