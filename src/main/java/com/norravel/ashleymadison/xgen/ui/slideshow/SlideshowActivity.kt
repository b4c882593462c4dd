/*
 * Shows a profile's photos as a full-screen paged slideshow and returns the last selected page to
 * the caller. onCreate asks the view model to load the profile named by the "pnum" extra, then
 * observes its LiveData streams. Each profile emission rebuilds the adapter and jumps to the photo
 * passed in the intent, while photo-state emissions only refresh the adapter flags. Dialog choices
 * and fragment results lead either to the camera, after a permission check, or to a buy-credits
 * screen. Both launchers reload the profile when they come back with RESULT_OK.
 */
package com.norravel.ashleymadison.xgen.ui.slideshow

import app.alertdialog.AddPhotoDialog
import app.alertdialog.ClickListener
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.viewpager2.widget.ViewPager2
import app.binding.OnboardingPagerBinding as OnboardingPagerBinding2
import app.profile.photos.PhotoGridAdapter
import app.profile.photos.SlideshowModel
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity.ThemeStyle
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity
import com.google.android.material.snackbar.Snackbar
import app.ui.common.observeNonNull
import app.ui.common.overrideTransition
import app.ui.common.setSystemBarsColor
import app.ui.common.showErrorDialog
import app.ui.common.showInfoSnackbar
import app.core.AMUtils
import app.credits.ui2.CreModalFragment
import app.dialogs.PrivateKeyPaywallDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.list.TitledSnackbar
import timber.log.Timber

class SlideshowActivity: BaseActivity(), ClickListener {
    private val viewModel: SlideshowViewModel by viewModel()
    private lateinit var binding: OnboardingPagerBinding2
    private lateinit var photoAdapter: PhotoGridAdapter
    /**
     * Holds the "position" extra from page changes. The back button sends it back as the activity
     * result.
     */
    private val resultIntent = Intent()

    override fun getDefaultStyle(): ThemeStyle = ThemeStyle.DARK

    /**
     * A RESULT_OK return from the camera reloads the profile so the photo list reflects the
     * capture. Any other result leaves the slideshow as it is.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.loadProfile()
            }
        }

    private val buyCreditsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.loadProfile()
            }
        }

    /**
     * Only request 200 is handled here. Results for any other request code are ignored.
     */
    override fun onPermissionResult(request: Int, granted: Boolean) {
        if (request == 200) {
            if (granted) {
                startCameraWithPermissions()
            } else {
                showCameraPermissionDenied()
            }
        }
    }

    /**
     * Code 1002 matches the request code given to AddPhotoDialog in onDiscreetLiveData. The
     * positive button goes to the camera. Any other button type, negative or neutral, opens buy
     * credits.
     */
    override fun onClick(type: Int, requestCode: Int, parcelable: Parcelable?) {
        if (requestCode == 1002) {
            if (type == DialogInterface.BUTTON_POSITIVE) {
                runWithCameraPermission(::startCameraWithPermissions)
            } else {
                openBuyCredits()
            }
        }
    }

    override fun applyDarkStyle() {
        setSystemBarsColor(
            isAppearanceLight = false,
            color = getColor(R.color.bg_dark)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnboardingPagerBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a "pnum" extra nothing is loaded, so no adapter is ever bound.
        intent.getStringExtra("pnum")?.let { viewModel.loadOtherProfiles(it) }

        // otherProfileState binds the pager. profileActionState only updates flags on the adapter
        // that binding created.
        observeNonNull(viewModel.otherProfileState, ::onProfileLiveData)
        observeNonNull(viewModel.profileActionState, ::onPhotosLiveData)

        observeNonNull(viewModel.errorLiveData, ::onErrorLiveData)
        observeNonNull(viewModel.messageResIdLiveData, ::onInfoSnackLiveData)
        observeNonNull(viewModel.profileLiveData, ::onDiscreetLiveData)
        observeNonNull(viewModel.paywallLiveData, ::onPaywallLiveData)
        observeNonNull(viewModel.modalInfoLiveData, ::onPrivateKeyLiveData)
        observeNonNull(viewModel.notificationLiveData, ::onNewInfoSnack)

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Every selection overwrites the same "position" extra, so only the most recent page
            // reaches the caller.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                resultIntent.putExtra("position", position)
            }
        })

        // The back button always reports RESULT_OK, even when no "position" was stored.
        binding.backButton.setOnClickListener {
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        // Both listeners are tied to this activity's lifecycle, so results delivered while it is
        // stopped wait until it is started again.
        supportFragmentManager.apply {
            setFragmentResultListener(
                "PRIVATE_KEY_RESULT",
                this@SlideshowActivity
            ) { _, bundle ->
                if (bundle.containsKey("BUY_CREDITS")) {
                    openBuyCredits()
                }
            }

            setFragmentResultListener(
                "CRE_RESULT",
                this@SlideshowActivity
            ) { _, bundle ->
                when {
                    // The when checks keys in order. A bundle holding both BUY_CREDITS and SEND
                    // opens buy credits and never requests the key.
                    bundle.containsKey("BUY_CREDITS") ->
                        openBuyCredits()
                    bundle.containsKey("SEND") ->
                        viewModel.requestPrivateKey()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key reuses the back button's click, so it finishes with the same result. The
        // key event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.backButton.callOnClick()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun bindPhotos(profile: SlideshowModel) {
        // A new adapter is built on each call and replaces the previous one. Photo clicks go to
        // the view model.
        photoAdapter = PhotoGridAdapter(
            profile = profile.profile,
            photoLayoutRes = R.layout.item_slide_show_image,
            privatePhotoLayoutRes = R.layout.photo_access_decorators,
            onClickListener = viewModel,
            isLargeLayout = true
        )
        binding.viewPager.adapter = photoAdapter
        photoAdapter.updateFlags(
            isEnableRatedPhoto = profile.isEnableRatedPhoto,
            isMyProfileEnabled = profile.isMyProfileEnabled,
            isNewFemale = profile.isNewFemale,
            isKeyRequested = profile.isKeyRequested,
        )
        val dotsIndicator = binding.pageIndicator
        // The indicator is attached after the adapter is set, so it reads the new page count.
        dotsIndicator.setViewPager(binding.viewPager)
    }

    private fun onDiscreetLiveData(other: Profile?) {
        other?.let {
            // Request code 1002 makes the dialog's button choice arrive in onClick.
            val dialog = AddPhotoDialog.newInstance(it, 1002)
            dialog.show(supportFragmentManager, "AddPhotoDialogFragment")
        }
    }

    private fun onErrorLiveData(error: Throwable) {
        Timber.e(error)
        showErrorDialog(getString(R.string.error_dialog_title), getString(R.string.general_error_try_again), R.string.dialog_ok)
    }

    private fun onInfoSnackLiveData(messageId: Int?) {
        messageId?.let {
            binding.root.showInfoSnackbar(getString(it), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * The Triple carries icon resource, description and title in that order. A null description or
     * title shows as empty text.
     */
    private fun onNewInfoSnack(messageTriple: Triple<Int, String?, String?>?) {
        messageTriple ?: return
        TitledSnackbar.make(
            binding.root,
            description = messageTriple.second.orEmpty(),
            title = messageTriple.third.orEmpty(),
            iconResId = messageTriple.first
        ).setDuration(Snackbar.LENGTH_LONG).show()
    }

    private fun onPaywallLiveData(request: Pair<PaywallType, PaywallTranslationResponse>?) {
        // A null request compares as not equal, so only a non-null PAYWALL_REQUEST_KEY pair opens
        // the dialog. Other paywall types are ignored.
        if (request?.first == PaywallType.PAYWALL_REQUEST_KEY) {
            val dialog  = PrivateKeyPaywallDialog.newInstance(request.second)
            dialog.show(
                supportFragmentManager, "RequestPrivateKeyDialogFragment"
            )
        }
    }

    /**
     * This relies on photoAdapter already having been assigned by bindPhotos.
     */
    private fun onPhotosLiveData(profile: SlideshowModel?) {
        profile?.let {
            photoAdapter.updateFlags(
                isEnableRatedPhoto = it.isEnableRatedPhoto,
                isMyProfileEnabled = it.isMyProfileEnabled,
                isNewFemale = it.isNewFemale,
                isKeyRequested = it.isKeyRequested,
            )
        }
    }

    // A locked private photo opens on the last page; otherwise the page of the matching photo.
    private fun findPhotoIndex(profile: SlideshowModel, passedPhoto: Photo?, photos: List<Photo>): Int {
        // Example: with no passed photo the result is 0. With five photos and a private photo
        // while no key is granted, it returns lastIndex 4. A private rated photo while rated
        // photos are disabled also returns 4. A photo whose id matches none in the list gives -1.
        passedPhoto?.let {
            if (it.isPrivate && (!profile.profile.hasGrantedMePrivateKey() ||
               (!profile.isEnableRatedPhoto && it.isRated == true))) {
                return photos.lastIndex
            }
            photos.forEachIndexed { index, photo -> if (photo.id == it.id) return index }
            return -1
        }
        return 0
    }

    private fun onPrivateKeyLiveData(cre: CreDescription?) {
        cre?.let { cre  ->
            cre.firstTimeFlowModal ?: cre.paywallFlowModal ?: return
            val creFragment = CreModalFragment.create(cre, CreModalFragment.CreType.PRIVATE_KEYS)
            // The modal is added on top of R.id.content with a fade and is not put on the back
            // stack.
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                add(R.id.content, creFragment)
            }
        }
    }

    private fun onProfileLiveData(profile: SlideshowModel?) {
        profile?.let {
            bindPhotos(it)

            // The untyped, deprecated overload is used to read the Photo passed by newIntent.
            @Suppress("DEPRECATION")
            val passedPhoto: Photo? = intent.getParcelableExtra("EXTRA_PHOTO")

            val index = findPhotoIndex(it, passedPhoto, photoAdapter.photos)

            // A jump without animation, so the slideshow opens directly on the chosen page.
            binding.viewPager.setCurrentItem(index, false)
        }
    }

    private fun showCameraPermissionDenied() {
        binding.root.showInfoSnackbar(getString(R.string.camera_permission_denied_message), Snackbar.LENGTH_LONG)
    }

    private fun openBuyCredits() {
        // The target activity is whatever AMUtils.resolveHomeActivity returns for the viewer's own
        // profile.
        val buyCreditsIntent = Intent(this, AMUtils.resolveHomeActivity(viewModel.myProfile))
        buyCreditsLauncher.launch(buyCreditsIntent)
        // The slide-left transition is applied right after launching, so it animates the move to
        // the credits screen.
        overrideTransition(
            enterAnim = R.anim.shift_to_left,
            exitAnim = R.anim.shift_to_left_out
        )
    }

    private fun startCameraWithPermissions() {
        val cameraActivityIntent =
            Intent(this@SlideshowActivity, MaeCameraActivity::class.java)
        cameraLauncher.launch(cameraActivityIntent)
    }

    companion object {
        @JvmStatic
        fun newIntent(activity: Activity, pnum: String, photo: Photo?): Intent {
            return Intent(activity, SlideshowActivity::class.java).apply {
                // CLEAR_TOP finishes activities above an existing SlideshowActivity in the task
                // instead of stacking another instance. The photo may be null, which opens on the
                // first page.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("pnum", pnum)
                putExtra("EXTRA_PHOTO", photo)
            }
        }
    }
}
