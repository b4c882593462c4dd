/*
 * Runs the onboarding photo step. It fills its views from the repository profile and asks for
 * camera permission when the add-photo button is tapped. Once permission is granted it opens the
 * camera screen, and when the camera returns OK it tells the host activity to advance. Permission
 * outcomes travel from the view model's callback through a LiveData observed here, and the
 * awaitingPermission flag ties each outcome to a preceding click. Back presses switch the hidden
 * content layout back into view before leaving the press to the host, and each step logs a named
 * analytics event.
 */
package onboarding.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.RelativeButtonListBinding
import app.ui.common.observeNonNull
import app.util2.PermissionHelper
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingPhotoFragment : BaseStepFragment() {

    /**
     * Set in onCreateView, so anything touching it must run after that; handleBackPress checks
     * isInitialized instead.
     */
    private lateinit var binding: RelativeButtonListBinding
    /**
     * Koin view model scoped to this fragment, so its LiveData values and permission listener
     * outlive a recreated view.
     */
    private val viewModel by viewModel<OnboardingPhotoViewModel>()

    /** True from an add-photo click until its permission result has been handled. */
    private var awaitingPermission = false

    /**
     * Registered on every attach, before the fragment reaches CREATED as AndroidX requires: the pager
     * hands back this same instance after destroying it, which unregisters the launcher.
     */
    private lateinit var cameraLauncher: androidx.activity.result.ActivityResultLauncher<Intent>

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Each attach replaces the previous launcher with a fresh registration.
        cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        onCameraResult(it)
    }
    }

    /**
     * Only RESULT_OK advances the onboarding; a cancelled or any other result code leaves the step
     * as it is. The cast requires the host to be WelcomeActivity.
     */
    private fun onCameraResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK ->
                (requireActivity() as WelcomeActivity).scheduleAdvance()
        }
    }

    /**
     * Two-stage back handling. While the content layout is GONE, a back press shows it, hides the
     * footer, logs the page-view and skip events and returns true, so the host does nothing more.
     * Once content is visible, or before the view exists, it logs the second skip event and
     * returns false, leaving the press to the caller.
     */
    override fun handleBackPress(): Boolean {
        if (::binding.isInitialized && binding.content.visibility == View.GONE) {
            binding.footer.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
            viewModel.trackEvent("ONBOARD_STEP_2_PAGE_VIEW_2")
            viewModel.trackEvent("ONBOARD_STEP_2_CLICK_SKIP")
            return true
        }
        viewModel.trackEvent("ONBOARD_STEP_2_CLICK_SKIP_2")
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        // Not attached to the container here; the returned root is added by the fragment manager.
        binding = RelativeButtonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The permission observer is the only route by which a click reaches launchCameraActivity.
        observeNonNull(viewModel.profileLiveData, ::onProfileUpdated)
        observeNonNull(viewModel.permissionLiveData, ::onPermissionsResult)

        // Pushes the repository's profile into profileLiveData, which the observer above routes to
        // onProfileUpdated.
        viewModel.loadProfile()

        binding.button.setOnClickListener(::onAddPhotoClicked)

        // Only the first creation logs the page view; a restore carries a saved-state bundle and
        // skips it.
        if (savedInstanceState == null) {
            viewModel.trackEvent("ONBOARD_STEP_2_PAGE_VIEW")
        }
    }

    /**
     * A null profile leaves the views untouched. Non-female profiles get the pink star and the
     * generic avatar background, and the seeking label uses the men string only when isSeekingMale
     * is true, otherwise the women string.
     */
    private fun onProfileUpdated(profile: Profile?) {
        profile?.let {
            binding.icon.setImageResource(
                if (it.isFemale()) R.drawable.star_orange else R.drawable.star_pink)
            binding.photo.setImageResource(
                if (it.isFemale()) R.drawable.onboarding_placeholder_female else R.drawable.avatar_background)
            binding.photo.contentDescription = it.getPlaceholderAvatarContentDescription()
            binding.label5.text = it.nickname
            binding.label4.text = getString(
                if (it.isSeekingMale()) R.string.onboarding_photo_4_seeking_men else R.string.onboarding_photo_4_seeking_women)
        }
    }

    /**
     * Completes the flow begun in onAddPhotoClicked: the view model's cameraListener writes true
     * or false into permissionLiveData, and this either opens the camera or shows a short toast. A
     * null value is handled as denied.
     */
    private fun onPermissionsResult(granted: Boolean?) {
        // Drops any value not preceded by a click, such as one the LiveData already holds when
        // observation starts again; clearing the flag lets each click open the camera at most
        // once.
        if (!awaitingPermission) return
        awaitingPermission = false
        if (granted == true) {
            launchCameraActivity()
        } else {
            Toast.makeText(activity, R.string.PHOTO_UPLOAD_PERMISSION_CAMERA, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts a permission request rather than the camera: the helper carries the CAMERA permission
     * and the view model's listener, and the activity dispatches it.
     */
    private fun onAddPhotoClicked(view: View) {
        val localPermissionHelper =
            PermissionHelper(
                PermissionHelper.Permission.CAMERA,
                viewModel.cameraListener
            )

        // Raised before dispatching, so that a result reported during the dispatch call itself is
        // still accepted.
        awaitingPermission = true
        (requireActivity() as BaseActivity).addPermissionDispatcher(localPermissionHelper)

        // The event name records which layout the click came from: ONBOARD_STEP_2_CLICK_ADD_PHOTO
        // while the footer is visible, the _2 variant otherwise.
        viewModel.trackEvent(if (binding.footer.visibility == View.VISIBLE) "ONBOARD_STEP_2_CLICK_ADD_PHOTO" else "ONBOARD_STEP_2_CLICK_ADD_PHOTO_2")
    }

    /**
     * Uses the launcher registered in onAttach, so the camera's result comes back through
     * onCameraResult.
     */
    private fun launchCameraActivity() {
        val cameraIntent = Intent(activity, MaeCameraActivity::class.java)
        cameraLauncher.launch(cameraIntent)
    }
}
