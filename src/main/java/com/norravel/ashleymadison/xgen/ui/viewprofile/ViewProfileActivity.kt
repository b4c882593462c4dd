/*
 * Renders another member's profile from a "pnum" and an optional ProfileState taken from the
 * launching intent, both handed to ViewProfileViewModel. Control runs in a loop: clicks and dialog
 * callbacks call into the view model, the view model emits on its observable streams, and onCreate
 * routes each stream to one bind, dialog or navigation method here. Child screens report back
 * through six result launchers held as fields, and fragment results posted under fixed keys mostly
 * end in openBuyCredits or another view-model call. The photo adapters are lateinit and are first
 * assigned in bindProfileState, so handlers that touch them (bindPhotoModel, onBlockResult) need a
 * profile model to have been bound first. setProfileResult keeps the activity result matched to
 * the latest emitted ProfileState.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import app.profile.gallery.InterestsAdapter
import app.profile.gallery.PublicPhotosAdapter
import app.profile.gallery.ShowcaseAdapter
import app.alertdialog.AddPhotoDialog
import app.alertdialog.AlertDialogInfo
import app.alertdialog.ClickListener
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.norravel.ashleymadison.R
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.menu.MenuItemType
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerTranslation
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.profile.DiscreetPersonaInfo
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileFormOption
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfileResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.ReportProfileTranslationData
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity
import com.norravel.ashleymadison.xgen.ui.error.ProfileNotFoundActivity
import com.norravel.ashleymadison.xgen.ui.reportuser.MaeReportUserActivity
import com.norravel.ashleymadison.xgen.ui.slideshow.SlideshowActivity
import com.norravel.ashleymadison.xgen.ui.verification.VerificationActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import app.credits.ui2.CreModalFragment
import app.credits.ui2.CreModalFragment.CreType
import databinding.ActivityViewProfileBinding
import databinding.SectionAboutMeBinding
import databinding.SectionGreetingBinding
import databinding.SectionInterestsBinding
import databinding.SectionPhotosBinding
import databinding.SectionVitalsBinding
import databinding.ViewProfileHeaderBinding
import app.ui.common.isLayoutRtl
import app.ui.common.loadImage
import extensions.observe
import app.ui.common.overrideTransition
import app.ui.common.setHtmlText
import app.ui.common.showAlertDialog
import app.ui.common.showErrorDialog
import app.ui.common.showErrorSnackbar
import app.ui.common.showInfoDialog
import app.ui.common.showSnackbarWithAction
import app.ui.common.showInfoSnackbar
import app.ui.common.showBalloonAlignTop
import app.ui.common.updateVerificationBadge
import logging.Logger
import app.profile.model.BlockModel
import app.profile.model.FavoritesModel
import app.profile.model.PhotoModel
import app.profile.model.ProfileModel
import app.profile.model.ToastEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core.AMUtils
import app.dialogs.MessagePaywallDialog
import app.dialogs.PrivateKeyPaywallDialog
import app.dialogs.SendPrivateKeyPaywallDialog
import app.profile.photos.PhotoGridAdapter
import verification.VerificationScreenType
import app.verify.ui.VerifiedMemberDialogFragment
import app.list.TitledSnackbar

/**
 * Besides the menu and submenu callbacks, implements ClickListener so dialogs shown here report
 * button presses to onClick, where the request codes 200, 201 and 202 given to those dialogs
 * select the action.
 */
class ViewProfileActivity : BaseActivity(),
    ProfileMenuFragment.MenuItemListener,
    ProfileSubMenuFragment.SubMenuItemListener,
    ClickListener {
    /**
     * The launchers are created while the activity is being constructed, which meets the Activity
     * Result API rule that registration happen before the activity is started. This one is used
     * for the slideshow opened from handleNavigation and hands its result to onPhotoPicked.
     */
    private val photoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onPhotoPicked(result)
        }

    /**
     * Launched for the conversation screen on ProfileEvent.ProfileLoaded; onProfileStateResult
     * reads a returned profile state whatever the result code is.
     */
    private val conversationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onProfileStateResult(result)
        }

    /**
     * Launched for the report-user screen; on RESULT_OK, onReportResult shows the thanks dialog.
     */
    private val reportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onReportResult(result)
        }

    /**
     * Launched by launchCamera; a RESULT_OK makes the view model reload the profile.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onCameraResult(result)
        }

    /**
     * Launched by openBuyCredits; a RESULT_OK makes the view model reload the profile.
     */
    private val creditsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onPurchaseResult(result)
        }

    /**
     * Launched from the subscribe button of the banner; onSubscriptionResult may hide that banner.
     */
    private val subscriptionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onSubscriptionResult(result)
        }

    /**
     * Resolved through Koin's viewModel delegate, so the instance is scoped to this activity and
     * kept across configuration changes.
     */
    private val viewModel: ViewProfileViewModel by viewModel()

    /**
     * Assigned in bindPhotos; onBlockResult and updatePhotoVisibility use it, so they require
     * bindProfileState to have run first.
     */
    private lateinit var privatePhotoAdapter: ShowcaseAdapter
    /**
     * Recreated on every bindProfileState; bindPhotoModel and onBlockResult update the current
     * instance.
     */
    private lateinit var photoAdapter: PhotoGridAdapter
    private lateinit var publicPhotoAdapter: PublicPhotosAdapter
    /**
     * Tint for the navigation and menu icons while the app bar is fully collapsed; expandedColor
     * is used at every other offset.
     */
    private lateinit var collapsedColor: ColorFilter
    private lateinit var expandedColor: ColorFilter

    private lateinit var binding: ActivityViewProfileBinding
    private lateinit var sectionGreetingBinding: SectionGreetingBinding
    private lateinit var sectionPhotosBinding: SectionPhotosBinding
    private lateinit var sectionAboutMeBinding: SectionAboutMeBinding
    private lateinit var sectionVitalsBinding: SectionVitalsBinding
    private lateinit var sectionInterestsBinding: SectionInterestsBinding
    /**
     * Holds the listener added by the last bindProfileState so it can be removed before a new one
     * is added, which keeps only one listener on the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewProfileBinding.inflate(layoutInflater)
        // The section bindings are bound to the root of the single inflated layout, so they
        // address views inside it rather than separate inflations.
        sectionGreetingBinding = SectionGreetingBinding.bind(binding.root)
        sectionPhotosBinding = SectionPhotosBinding.bind(binding.root)
        sectionAboutMeBinding = SectionAboutMeBinding.bind(binding.root)
        sectionVitalsBinding = SectionVitalsBinding.bind(binding.root)
        sectionInterestsBinding = SectionInterestsBinding.bind(binding.root)
        setContentView(binding.root)

        // The up arrow enabled here is handled in onOptionsItemSelected, which only finishes the
        // activity.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // SRC_ATOP replaces the icon colour while keeping its alpha, so the icon shape stays the
        // same and only its colour changes.
        collapsedColor = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.grey_five_tone),
            PorterDuff.Mode.SRC_ATOP
        )
        expandedColor = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.white_two_tone),
            PorterDuff.Mode.SRC_ATOP
        )
        binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.pink_ten))

        // Decides once, at creation, whether the gifts button is visible; later profile updates do
        // not change this.
        showLoadingAndSetup()

        // Each stream goes to one handler; read the handler body for the effect, because stream
        // and handler names do not always match, for example favoriteIcon only sets the favorite
        // button background.
        observe(viewModel.profileModel, ::bindProfileState)
        observe(viewModel.profileUnavailable, ::showNotFound)
        observe(viewModel.menu, ::showMenu)
        observe(viewModel.subMenu, ::showBottomSheet)
        observe(viewModel.creDialog, ::showFavoriteSnackbar)
        observe(viewModel.photo, ::bindPhotoModel)
        observe(viewModel.favorites, ::showActionButton)
        observe(viewModel.favoriteIcon, ::updateActionBackground)
        // keyRequested only enables or disables the favorite button through setFavoriteEnabled.
        observe(viewModel.keyRequested, ::setFavoriteEnabled)
        // toasts carry a type that picks which header button shows the tooltip balloon.
        observe(viewModel.toasts, ::updateActionButtons)
        observe(viewModel.messages, ::showErrorMessage)
        // profileUpdates opens the block confirmation dialog, and profileActions then carries the
        // outcome to onBlockResult.
        observe(viewModel.profileUpdates, ::showBlockDialog)
        observe(viewModel.creText, ::setFavoriteState)
        observe(viewModel.profileActions, ::onBlockResult)
        // profileRestore opens the add-photo dialog with request code 201.
        observe(viewModel.profileRestore, ::showAddPhotoDialog)
        observe(viewModel.errors, ::showLoadError)
        observe(viewModel.events, ::handleNavigation)
        observe(viewModel.profileStates, ::setProfileResult)
        observe(viewModel.paywall, ::showPaywall)
        observe(viewModel.creModal, ::showCreDescription)
        observe(viewModel.creDescriptions, ::onWinkModal)
        observe(viewModel.micBanner, ::bindMicBanner)
        observe(viewModel.collectMessage, ::bindCollectMessageText)
        observe(viewModel.otherProfile, ::bindOtherProfile)
        observe(viewModel.editProfile, ::bindDetailsSection)
        // Translations are requested before the profile fetch; bindCollectMessage and
        // bindCollectMessageText together handle the two arriving in either order.
        viewModel.getProfileTranslation()

        // Without a "pnum" extra no profile is fetched, and the screen depends only on a
        // ProfileState passed in the intent.
        val pnum = intent.getStringExtra("pnum")
        if (pnum != null) {
            // The second argument is true only on a fresh start and false when the activity is
            // recreated from saved state.
            viewModel.fetchOtherProfiles(pnum, savedInstanceState == null)
            viewModel.getProfileFromBff(pnum)
        }

        // From API 33 the typed getParcelableExtra is used; older versions use the deprecated
        // untyped call with a safe cast, so an extra of another type gives null and is skipped.
        val initialState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("profile_state", ProfileState::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("profile_state") as? ProfileState
        }
        if (initialState != null) {
            // The initial state is passed with false, while onNewIntent and onProfileStateResult
            // pass true for states that arrive later.
            viewModel.updateProfileState(initialState, false)
        }

        // Registered with this activity as lifecycle owner. The keys are checked in order, so a
        // bundle holding both "BUY_CREDITS" and "SEND" only opens the credits screen.
        supportFragmentManager.setFragmentResultListener("CRE_RESULT", this) { _, result ->
            when {
                result.containsKey("BUY_CREDITS") -> {
                    openBuyCredits()
                }
                result.containsKey("SEND") -> {
                    val creType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getSerializable("CRE_TYPE", CreType::class.java)
                    } else {
                        @Suppress("DEPRECATION") result.getSerializable("CRE_TYPE") as? CreType
                    }
                    // A missing or unknown "CRE_TYPE" does nothing; winks and private keys each
                    // trigger a different view-model request.
                    when (creType) {
                        CreType.WINKS -> viewModel.fetchCre()
                        CreType.PRIVATE_KEYS -> viewModel.fetchCreResponse()
                        else -> {}
                    }
                }
                result.containsKey("MIC_PURCHASED") -> {
                    hideMicBanner()
                }
            }
        }

        // The three paywall dialogs each post results under their own key, and only "BUY_CREDITS"
        // is acted on; other entries in those bundles are ignored.
        supportFragmentManager.setFragmentResultListener("PRIVATE_KEY_RESULT", this) { _, result ->
            if (result.containsKey("BUY_CREDITS")) openBuyCredits()
        }

        supportFragmentManager.setFragmentResultListener("SEND_PRIVATE_KEY_RESULT", this) { _, result ->
            if (result.containsKey("BUY_CREDITS")) openBuyCredits()
        }

        supportFragmentManager.setFragmentResultListener("MESSAGE_PAYWALL_RESULT", this) { _, result ->
            if (result.containsKey("BUY_CREDITS")) openBuyCredits()
        }
    }

    /**
     * Up finishes without setting a result here; any result already set by setProfileResult is
     * what the caller receives.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The context argument is the request code given when the dialog was shown. Code 200 is the
     * block dialog, whose parcelable is the Profile passed in showBlockDialog; 201 is the
     * add-photo dialog, where the positive button opens the camera after the permission check and
     * any other button opens the credits screen; 202 is the report thanks dialog, where any button
     * blocks the current profile.
     */
    override fun onClick(which: Int, context: Int, какой: Parcelable?) {
        when (context) {
            200 -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val state = какой as Profile
                    viewModel.sendProfileAction(state)
                }
            }
            201 -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    runWithCameraPermission(::launchCamera)
                } else {
                    openBuyCredits()
                }
            }
            202 -> viewModel.blockCurrentProfile()
        }
    }

    /**
     * Only "profile_state" is read from the new intent; its "pnum" is not used, so no new profile
     * fetch starts here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val profileState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("profile_state", ProfileState::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("profile_state") as? ProfileState
        }
        if (profileState != null) {
            viewModel.updateProfileState(profileState, true)
        }
    }

    /**
     * Only request code 200 is handled: granted opens the camera and denied shows the error
     * snackbar; other codes are ignored.
     */
    override fun onPermissionResult(context: Int, result: Boolean) {
        if (context == 200 && result) {
            launchCamera()
        } else if (context == 200) {
            showErrorSnackbar()
        }
    }

    /**
     * Menu choices are forwarded unchanged, and the view model decides what each type does.
     */
    override fun onMenuItemSelected(type: MenuItemType) {
        viewModel.onMenuItemClicked(type)
    }

    /**
     * Only the submenu choice 202 is handled, and it blocks the current profile.
     */
    override fun onSelected(which: Int) {
        if (which == 202) {
            viewModel.blockCurrentProfile()
        }
    }

    private fun showLoadingAndSetup() {
        val showGifts = viewModel.shouldShowGifts()
        binding.imgBtnGifts.visibility = if (showGifts) View.VISIBLE else View.GONE
        setupGiftsButton()
    }

    private fun setupGiftsButton() {
        // Passes true to openGifts, while the send-message button calls openGifts with no
        // argument.
        binding.imgBtnGifts.setOnClickListener { viewModel.openGifts(true) }
    }

    /**
     * A new adapter is created on every profile bind, and the dots indicator is attached again so
     * it follows the new adapter's page count.
     */
    private fun bindPhotoGallery(profile: Profile, photoModel: PhotoModel) {
        photoAdapter = PhotoGridAdapter(
            profile, R.layout.layout_profile_photo_item,
            R.layout.layout_profile_photo_item_new_female, viewModel
        )
        binding.photoPager.viewPager.adapter = photoAdapter
        photoAdapter.updateFlags(
            isEnableRatedPhoto = photoModel.isEnableRatedPhoto,
            isMyProfileEnabled = photoModel.isMyProfileEnabled,
            isNewFemale = photoModel.isNewFemale,
            isKeyRequested = photoModel.isKeyRequested
        )
        binding.photoPager.dotsIndicator.setViewPager(binding.photoPager.viewPager)
        // The menu click only asks the view model to build a menu, which comes back on the menu
        // stream and is shown by showMenu.
        binding.imgMenu.setOnClickListener {
            viewModel.buildMenu()
        }
    }

    /**
     * Null emissions are ignored. bindPhotoGallery runs before the other binds, and it is what
     * makes photoAdapter usable by bindPhotoModel and onBlockResult.
     */
    private fun bindProfileState(state: ProfileModel?) {
        state ?: return
        // The listener is replaced each time a profile state is bound; it updates the collapsed
        // title from that state.
        offsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        // The lambda captures this state, so the collapsed title always uses the nickname of the
        // most recently bound profile.
        val listener = AppBarLayout.OnOffsetChangedListener { view, offset ->
            onAppBarOffset(
                state,
                view,
                offset
            )
        }
        offsetListener = listener
        binding.appBar.addOnOffsetChangedListener(listener)
        bindPhotoGallery(state.profile, state.photoModel)
        bindProfile(state.profile, state.favRes, state.winkRes, state.keyRes)
        bindPhotos(state.profile, state.photoModel)
        bindAboutMe(state.profile)
        bindVitals(state.profile)
        // Messaging is enabled only if the profile is not hidden, not new female and not blocked;
        // for example, false, false, true gives a disabled button.
        setMessageEnabled(!state.isHidden && !state.isNewFemale && !state.profile.isBlocked)
        bindCollectMessage(state.profile)
        // The send-message button calls requestMessageRefresh, which only asks the view model to
        // open gifts.
        binding.btnSendMessage.setOnClickListener { requestMessageRefresh(it) }
    }

    /**
     * The three resource ids set the backgrounds of the favorite, wink and private-key buttons;
     * onBlockResult later replaces them with the ones from a BlockModel.
     */
    private fun bindProfile(profile: Profile, favRes: Int, winkRes: Int, keyRes: Int) {
        binding.header.imgOnline.visibility = if (profile.isOnline) View.VISIBLE else View.GONE
        binding.header.txtNickname.text = profile.nickname
        // A missing age shows as empty text.
        binding.header.txtAge.setHtmlText(profile.age ?: "")
        binding.header.txtLocation.setHtmlText("${profile.city}, ${profile.state}")

        // The badge is chosen by comparing the viewed profile with the signed-in member's profile.
        binding.header.imgVerification.updateVerificationBadge(profile, viewModel.currentProfile())
        binding.header.imgVerification.setOnClickListener { handleAvatarClick(profile, it) }

        binding.header.btnFavorite.let { button ->
            button.setBackgroundResource(favRes)
            // The selected state mirrors isFavorite until toggleFavorite flips it.
            button.isSelected = profile.isFavorite
            button.setOnClickListener {
                // toggleFavorite disables clicks on the button; showActionButton makes it
                // clickable again when the favorites result arrives.
                toggleFavorite(button, profile, it)
            }
        }

        binding.header.btnWink.let { button ->
            button.setBackgroundResource(winkRes)
            button.setOnClickListener {
                // reportProfile disables clicks and records a wink; onWinkModal or
                // setFavoriteState enables the button again.
                reportProfile(button, it)
            }
        }

        binding.header.btnPrivateKey.let { button ->
            button.setBackgroundResource(keyRes)
            button.setOnClickListener {
                // blockProfile opens the submenu through the view model, and showBottomSheet shows
                // it positioned by this button.
                blockProfile(it)
            }
        }

        sectionGreetingBinding.greetingIv.loadImage(
            profile.featuredPhotoAvatarUrl,
            placeholder = profile.placeholderAvatarResId
        )
        sectionGreetingBinding.greetingIv.contentDescription = profile.avatarContentDescription

        // With no caption a default string is shown.
        val description = profile.caption ?: getString(R.string.view_profile_screen_header_highlights_description)
        // Only the text view that matches the layout direction is filled and made visible; the
        // other one keeps its layout default.
        if (sectionGreetingBinding.greetingContainer.isLayoutRtl()) {
            sectionGreetingBinding.greetingTextRtl.text = description
            sectionGreetingBinding.greetingTextRtl.visibility = View.VISIBLE
        } else {
            sectionGreetingBinding.greetingText.text = description
            sectionGreetingBinding.greetingText.visibility = View.VISIBLE
        }
    }

    /**
     * The selected state is set to the opposite of the bound profile's isFavorite instead of
     * toggling the current view state, and clicks stay off until the view model answers.
     */
    private fun toggleFavorite(button: ImageButton, profile: Profile, view: View) {
        viewModel.onActionClicked()
        button.isSelected = !profile.isFavorite
        button.isClickable = false
    }

    /**
     * Despite the name, this disables the wink button and records a wink; no report screen is
     * opened here.
     */
    private fun reportProfile(button: ImageButton, view: View) {
        button.isClickable = false
        viewModel.onWinkClicked()
    }

    /**
     * Only opens the submenu; the block itself happens later through onSelected or onClick.
     */
    private fun blockProfile(view: View) {
        viewModel.openSubMenu()
    }

    /**
     * Both grids use three columns. The public list gets an adapter only when it has items;
     * otherwise the list and its title are hidden.
     */
    private fun bindPhotos(profile: Profile, photoModel: PhotoModel) {
        privatePhotoAdapter = ShowcaseAdapter(profile, viewModel)
        sectionPhotosBinding.privatePhotosList.adapter = privatePhotoAdapter
        sectionPhotosBinding.privatePhotosList.layoutManager = GridLayoutManager(this, 3)

        publicPhotoAdapter = PublicPhotosAdapter(profile, viewModel)
        if (publicPhotoAdapter.itemCount > 0) {
            sectionPhotosBinding.publicPhotosList.adapter = publicPhotoAdapter
            sectionPhotosBinding.publicPhotosList.layoutManager = GridLayoutManager(this, 3)
        } else {
            sectionPhotosBinding.publicPhotosList.visibility = View.GONE
            sectionPhotosBinding.publicPhotosTitle.visibility = View.GONE
        }
        updatePhotoVisibility(photoModel)
    }

    /**
     * The flags go to the private adapter first, because the visibility check below reads its
     * photos after the update; an empty result hides both the list and its title.
     */
    private fun updatePhotoVisibility(photoModel: PhotoModel) {
        privatePhotoAdapter.update(
            showRatedPhotos = photoModel.isEnableRatedPhoto,
            requestSent = photoModel.isKeyRequested,
            accessGranted = photoModel.isMyProfileEnabled,
            hidden = photoModel.isNewFemale
        )
        sectionPhotosBinding.privatePhotosList.visibility = if (privatePhotoAdapter.photos.isEmpty()) View.GONE else View.VISIBLE
        sectionPhotosBinding.privatePhotosTitle.visibility = if (privatePhotoAdapter.photos.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Updates flags on the existing adapters without rebuilding them, so it needs bindProfileState
     * to have created them.
     */
    private fun bindPhotoModel(photoModel: PhotoModel?) {
        photoModel ?: return
        photoAdapter.updateFlags(
            isEnableRatedPhoto = photoModel.isEnableRatedPhoto,
            isMyProfileEnabled = photoModel.isMyProfileEnabled,
            isNewFemale = photoModel.isNewFemale,
            isKeyRequested = photoModel.isKeyRequested
        )
        updatePhotoVisibility(photoModel)
    }

    /**
     * A null or empty text hides both the title and the text.
     */
    private fun bindAboutMe(profile: Profile) {
        if (profile.intimate_desires_text.isNullOrEmpty()) {
            sectionAboutMeBinding.aboutMeTitle.visibility = View.GONE
            sectionAboutMeBinding.aboutMeText.visibility = View.GONE
        } else {
            sectionAboutMeBinding.aboutMeText.text = profile.intimate_desires_text
        }
    }

    /**
     * The legacy status row is shown only while the new dating preferences are off; with them on,
     * bindOtherProfile fills the new status row.
     */
    private fun bindVitals(profile: Profile) {
        if (!viewModel.isNewDatingPreferencesEnabled()) {
            sectionVitalsBinding.status.visibility = View.VISIBLE
            sectionVitalsBinding.imageStatus.visibility = View.VISIBLE
            val relStatus = profile.seeking
            setVitalField(relStatus, sectionVitalsBinding.status, sectionVitalsBinding.imageStatus)
        }
        // Age and horoscope are combined: age "34" with horoscope "Leo" gives "34 (Leo)", a null
        // horoscope gives "34", and a null age gives null, which hides the age row.
        val ageValue = profile.age?.let { age -> profile.horoscope?.let { "$age ($it)" } ?: age }
        setVitalField(ageValue, sectionVitalsBinding.age, sectionVitalsBinding.imageAge)
        setVitalField(profile.height, sectionVitalsBinding.height, sectionVitalsBinding.imageHeight)
        setVitalField(profile.weight, sectionVitalsBinding.weight, sectionVitalsBinding.imageWeight)
        setVitalField(profile.bodytype, sectionVitalsBinding.body, sectionVitalsBinding.imageBody)
        setVitalField(profile.limits, sectionVitalsBinding.limits, sectionVitalsBinding.imageLimits)
        setVitalField(profile.ethnicity, sectionVitalsBinding.ethnicity, sectionVitalsBinding.imageEthnicity)
        // Only the map values are joined; values "English" and "French" give "English, French",
        // and a null map hides the row.
        val languages = profile.languages_spoken?.entries?.joinToString(", ") { it.value }
        setVitalField(languages, sectionVitalsBinding.languages, sectionVitalsBinding.imageLanguages)
    }

    /**
     * This only fills or hides; it never sets views visible, so callers that need a row shown set
     * VISIBLE first, as bindVitals and bindOtherProfile do for the status rows.
     */
    private fun setVitalField(value: String?, textView: TextView, imageView: ImageView) {
        if (!value.isNullOrEmpty()) {
            textView.text = value
        } else {
            imageView.visibility = View.GONE
            textView.visibility = View.GONE
        }
    }

    /**
     * Shows the header row with the label and a prefix followed by a colon; tapping the value
     * opens the description tooltip.
     */
    private fun showDiscreetPersona(discreetPersonaInfo: DiscreetPersonaInfo) {
        binding.header.run {
            elreToContainer.visibility = View.VISIBLE
            txtElreToValue.text = discreetPersonaInfo.label
            txtElreToLabel.setHtmlText("${discreetPersonaInfo.labelPrefix}:")
            txtElreToValue.setOnClickListener { trackDiscreetTooltip(this, discreetPersonaInfo, it) }
        }
    }

    /**
     * Logs the analytics event before showing the description in a balloon above the value.
     */
    private fun trackDiscreetTooltip(button: ViewProfileHeaderBinding, discreetPersonaInfo: DiscreetPersonaInfo, view: View) {
        viewModel.logAnalytics("DM_TOOLTIP_OTHER_PROFILE_TAPPED")
        button.txtElreToValue.showBalloonAlignTop(discreetPersonaInfo.description, this)
    }

    /**
     * An empty list hides the list, its title and the tooltip icon. Otherwise the title and the
     * icon both show the same tooltip, and the labels are laid out with a flexbox layout manager.
     */
    private fun showInterests(interests: List<String>, tooltip: String) {
        if (interests.isNullOrEmpty()) {
            sectionInterestsBinding.interestsList.visibility = View.GONE
            sectionInterestsBinding.interestsTitle.visibility = View.GONE
            sectionInterestsBinding.imgTooltipInterestDesires.visibility = View.GONE
        } else {
            sectionInterestsBinding.interestsTitle.setOnClickListener { showInterestsTooltip(tooltip, it) }
            sectionInterestsBinding.imgTooltipInterestDesires.setOnClickListener { showInterestsInfo(tooltip, it) }
            val layoutManager = FlexboxLayoutManager(this)
            layoutManager.flexDirection = 0
            layoutManager.justifyContent = 0
            sectionInterestsBinding.interestsList.layoutManager = layoutManager
            sectionInterestsBinding.interestsList.adapter = InterestsAdapter(interests)
        }
    }

    /**
     * With a collect message the button is tinted blue and shows the current translation, which is
     * null if translations have not arrived yet; bindCollectMessageText fills it in when they
     * come.
     */
    private fun bindCollectMessage(profile: Profile) {
        if (profile.hasCollectMessage()) {
            binding.btnSendMessage.backgroundTintList = getColorStateList(R.color.blue_six_tone)
            val translation = viewModel.collectMessage.value
            binding.btnSendMessage.text = translation?.messageFree
        } else {
            binding.btnSendMessage.backgroundTintList = getColorStateList(R.color.grey_twelve_tone)
            binding.btnSendMessage.text = getString(R.string.send_message)
        }
        // The message container becomes visible only after the first profile bind.
        binding.messageContainer.visibility = View.VISIBLE
    }

    /**
     * Changes the button text only when a profile is already bound and has a collect message;
     * otherwise bindCollectMessage reads the translation itself later.
     */
    private fun bindCollectMessageText(translation: CollectMessageTranslation?) {
        if (translation == null) return
        val profile = viewModel.profileModel.value?.profile
        if (profile != null && profile.hasCollectMessage()) {
             binding.btnSendMessage.text = viewModel.collectMessage.value?.messageFree
        }
    }

    private fun setMessageEnabled(isEnabled: Boolean) {
        binding.btnSendMessage.isEnabled = isEnabled
    }

    /**
     * The elvis binds tighter than the comparison, so the modal opens when either
     * firstTimeFlowModal or paywallFlowModal is non-null and is skipped only when both are null.
     */
    private fun showCreDescription(description: CreDescription?) {
        description ?: return
        if (description.firstTimeFlowModal ?: description.paywallFlowModal != null) {
            CreModalFragment.create(description, CreType.PRIVATE_KEYS)
                .show(supportFragmentManager, null)
        }
    }

    /**
     * The wink button is enabled again before the null check, so even a null emission undoes the
     * click lock set in reportProfile.
     */
    private fun onWinkModal(description: CreDescription?) {
        binding.header.btnWink.isEnabled = true
        binding.header.btnWink.isClickable = true
        description ?: return
        if (description.firstTimeFlowModal ?: description.paywallFlowModal != null) {
            showDialogFragment(CreModalFragment.create(description, CreType.WINKS))
        }
    }

    /**
     * Shown without a tag, so repeated emissions can stack several dialogs.
     */
    private fun showDialogFragment(fragment: DialogFragment) {
        fragment.show(supportFragmentManager, null)
    }

    private fun bindDetailsSection(details: EditProfileTranslation?) {
        details ?: return
        sectionVitalsBinding.detailsTitle.text = details.detailsSection
    }

    /**
     * The banner becomes visible with translated texts; it is hidden again by a "MIC_PURCHASED"
     * fragment result or by a successful subscription result.
     */
    private fun bindMicBanner(translation: MicBannerTranslation?) {
        translation ?: return
        binding.micBanner.root.visibility = View.VISIBLE
        binding.micBanner.btnSubscribe.text = translation.subscribeCTA
        binding.micBanner.txtTitle.text = translation.title
        binding.micBanner.txtDescription.text = translation.description
        binding.micBanner.btnSubscribe.setOnClickListener { onSubscribeClick(it) }
    }

    private fun hideMicBanner() {
        binding.micBanner.root.visibility = View.GONE
    }

    /**
     * The discreet persona row needs the feature to be on, a non-null persona and a value other
     * than "0". Interest labels and the tooltip (empty if null) are passed on, and the new status
     * row is filled only while the new dating preferences are on.
     */
    private fun bindOtherProfile(other: OtherProfileResponse?) {
        other ?: return

        if (viewModel.isElreToEnabled() && other.discreetPersona != null && other.discreetPersona.value != "0") {
            showDiscreetPersona(other.discreetPersona)
        }

        val interests = other.interestsDesires.map(MyProfileFormOption::label)
        showInterests(interests, other.interestsDesiresTooltip ?: "")

        val sectionVitals = sectionVitalsBinding
        if (viewModel.isNewDatingPreferencesEnabled()) {
            sectionVitals.newStatus.visibility = View.VISIBLE
            sectionVitals.imageNewStatus.visibility = View.VISIBLE
            sectionVitals.imageTooltipNewStatus.visibility = View.VISIBLE
            setVitalField(other.relationshipStatus.label, sectionVitals.newStatus, sectionVitals.imageNewStatus)
            sectionVitals.newStatus.setOnClickListener { showRelationshipTooltip(sectionVitals, other, this, it) }
            sectionVitals.imageTooltipNewStatus.setOnClickListener { showNewStatusTooltip(sectionVitals, other, this, it) }
        }
    }

    /**
     * Both status tooltips show the same text anchored to the tooltip icon, whichever view was
     * tapped.
     */
    private fun showRelationshipTooltip(binding: SectionVitalsBinding, other: OtherProfileResponse, context: Context, view: View) {
        binding.imageTooltipNewStatus.showBalloonAlignTop(other.relationshipStatusTooltip ?: "", this)
    }

    private fun showNewStatusTooltip(binding: SectionVitalsBinding, other: OtherProfileResponse, context: Context, view: View) {
        binding.imageTooltipNewStatus.showBalloonAlignTop(other.relationshipStatusTooltip ?: "", this)
    }

    /**
     * A blocked profile gives result code 101 and any other 100; the state goes in the
     * "profile_state" extra, so the caller gets whatever was last emitted when this screen
     * finishes.
     */
    private fun setProfileResult(state: ProfileState?) {
        state ?: return
        val resultCode = if (state.profile.isBlocked) 101 else 100
        val result = Intent()
        result.putExtra("profile_state", state)
        setResult(resultCode, result)
    }

    /**
     * The payment screen class is chosen from the signed-in member's profile.
     */
    private fun launchSubscriptionActivity() {
        val intent = Intent(this, AMUtils.resolvePaymentActivity(viewModel.currentProfile()))
        subscriptionLauncher.launch(intent)
    }

    private fun onSubscribeClick(view: View) = launchSubscriptionActivity()

    private fun launchCamera() {
        cameraLauncher.launch(Intent(this, MaeCameraActivity::class.java))
    }

    /**
     * Only RESULT_OK reloads the profile; a cancelled capture changes nothing.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refreshProfile()
        }
    }

    /**
     * The target class is chosen from the signed-in member's profile, and the screen slides up
     * over this one while this one stays in place.
     */
    private fun openBuyCredits() {
        val intent = Intent(this, AMUtils.resolveHomeActivity(viewModel.currentProfile()))
        creditsLauncher.launch(intent)
        overrideTransition(R.anim.slide_in_up, R.anim.stay)
    }

    /**
     * The banner is hidden only when the result is OK and the "subscription_purchased" extra is
     * true.
     */
    private fun onSubscriptionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null && data.getBooleanExtra("subscription_purchased", false)) {
                hideMicBanner()
            }
        }
    }

    /**
     * The triple holds the icon resource, title and text, in that order; null strings become
     * empty. The snackbar is anchored to the send-message button so it appears above it.
     */
    private fun showFavoriteSnackbar(banner: Triple<Int, String?, String?>?) {
        banner ?: return
        TitledSnackbar
            .make(binding.root, banner.second.orEmpty(), banner.third.orEmpty(), iconResId = banner.first)
            .setDuration(0)
            .setAnchorView(binding.btnSendMessage)
            .show()
    }

    private fun showSnackbar(message: String) {
        binding.root.showSnackbarWithAction(
            message,
            Snackbar.LENGTH_SHORT,
            binding.btnSendMessage,
        )
    }

    /**
     * The wink button is set to outlined, selected and enabled even when the value is null; only
     * the snackbar needs a value, and it uses the star icon with the pair's two strings.
     */
    private fun setFavoriteState(value: Pair<String, String>?) {
        binding.header.btnWink.setBackgroundResource(R.drawable.vwp_btn_outlined)
        binding.header.btnWink.isSelected = true
        binding.header.btnWink.isEnabled = true
        binding.header.btnWink.isClickable = true

        value ?: return
        showFavoriteSnackbar(Triple(R.drawable.ic_star_24_pride, value.first, value.second))
    }

    /**
     * Type 1000 selects the favorite button, 1001 the wink button, and any other type the
     * private-key button; all show the same tooltip text.
     */
    private fun updateActionButtons(event: ToastEvent?) {
        event ?: return
        val button = when (event.type) {
            1000 -> binding.header.btnFavorite
            1001 -> binding.header.btnWink
            else -> binding.header.btnPrivateKey
        }
        button.showBalloonAlignTop(getString(R.string.view_profile_tooltip), this)
    }

    private fun updateActionBackground(background: Int?) {
        background ?: return
        binding.header.btnFavorite.setBackgroundResource(background)
    }

    /**
     * Null leaves the favorite button's enabled state unchanged.
     */
    private fun setFavoriteEnabled(isEnabled: Boolean?) {
        isEnabled ?: return
        binding.header.btnFavorite.isEnabled = isEnabled
    }

    /**
     * Restores clicks that toggleFavorite turned off, updates the icon and shows the model's
     * message formatted with the nickname.
     */
    private fun showActionButton(model: FavoritesModel?) {
        model ?: return
        binding.header.btnFavorite.isClickable = true
        binding.header.btnFavorite.setBackgroundResource(model.image)
        showSnackbar(
            getString(model.text, model.nickname)
        )
    }

    /**
     * With a title the message is the title formatted with the nickname, then ". ", then the text;
     * without one it is the text formatted with the nickname. The three header buttons and
     * messaging are enabled only if the profile is not blocked, and both adapters get the updated
     * profile, so bindProfileState must have run first.
     */
    private fun onBlockResult(result: BlockModel?) {
        result ?: return
        val message = result.title?.let {
            getString(it, result.profile.nickname) + ". " + getString(result.text)
        } ?: getString(result.text, result.profile.nickname)
        binding.root.showInfoSnackbar(message, Snackbar.LENGTH_LONG)
        binding.header.btnFavorite.isEnabled = !result.profile.isBlocked
        binding.header.btnFavorite.setBackgroundResource(result.favRes)
        binding.header.btnWink.isEnabled = !result.profile.isBlocked
        binding.header.btnWink.setBackgroundResource(result.winkRes)
        binding.header.btnPrivateKey.isEnabled = !result.profile.isBlocked
        binding.header.btnPrivateKey.setBackgroundResource(result.keyRes)
        setMessageEnabled(!result.profile.isBlocked)
        photoAdapter.profile = result.profile
        privatePhotoAdapter.setProfile(result.profile)
    }

    /**
     * Opens selfie verification only if the signed-in member should see the verified-member modal,
     * the viewed profile is not ID-verified and both share a gender; a null current profile fails
     * the check and shows the dialog instead.
     */
    private fun handleAvatarClick(profile: Profile, view: View) {
        if (viewModel.currentProfile()?.shouldShowVerifiedMemberModal() == true
            && !profile.isGovIdVerified
            && profile.gender == viewModel.currentProfile()?.gender) {
            startActivity(
                VerificationActivity.createIntent(
                    this,
                    VerificationScreenType.SELFIE
                )
            )
        } else VerifiedMemberDialogFragment.newInstance(
            profile.isGovIdVerified,
            profile.nickname ?: ""
        ).show(supportFragmentManager, "VERIFIED_MEMBER_DIALOG")
    }

    /**
     * The pair holds a string resource and one format argument.
     */
    private fun showErrorMessage(message: Pair<Int, String?>?) {
        message ?: return
        val text = getString(message.first, message.second)
        showSnackbar(text)
    }

    private fun showErrorSnackbar() {
        binding.root.showErrorSnackbar(getString(R.string.reverify_dialog_error), Snackbar.LENGTH_LONG)
    }

    /**
     * The error is logged, then a general dialog is shown whatever the error was.
     */
    private fun showLoadError(ex: Throwable?) {
        Logger.error(ex)
        showErrorDialog(getString(R.string.error_dialog_title), getString(R.string.general_error_try_again), R.string.ok)
    }

    /**
     * Only true opens the not-found screen and finishes this one; false and null are ignored.
     */
    private fun showNotFound(notFound: Boolean?) {
        if (notFound == true) {
            startActivity(ProfileNotFoundActivity.newIntent(this))
            finish()
        }
    }

    /**
     * The profile is carried as the dialog's parcelable so onClick can pass it back to
     * sendProfileAction under request code 200.
     */
    private fun showBlockDialog(profile: Profile?) {
        profile ?: return
        showAlertDialog(
            AlertDialogInfo(
                getString(R.string.block_user_title),
                getString(R.string.block_user_message, profile.nickname),
                positiveBtnLabelResId = R.string.block_user,
                negativeBtnLabelResId = R.string.cancel,
                parcelable = profile,
                requestCode = 200
            )
        )
    }

    private fun showAddPhotoDialog(profile: Profile?) {
        profile ?: return
        showDialogFragment(AddPhotoDialog.newInstance(profile, 201))
    }

    /**
     * The menu icon's vertical position in the window is passed to the fragment; a null menu shows
     * nothing.
     */
    private fun showMenu(menu: ProfileMenuFragment.ProfileMenu?) {
        val location = IntArray(2)
        binding.imgMenu.getLocationInWindow(location)
        menu?.let {
            ProfileMenuFragment
                .newInstance(menu, location[1])
                .show(supportFragmentManager, ProfileMenuFragment.TAG)
        }
    }

    /**
     * Like showMenu, but measured from the private-key button.
     */
    private fun showBottomSheet(submenu: ProfileSubMenuFragment.ProfileSubMenu?) {
        val location = IntArray(2)
        binding.header.btnPrivateKey.getLocationInWindow(location)
        submenu?.let {
            ProfileSubMenuFragment
                .newInstance(submenu, location[1])
                .show(supportFragmentManager, ProfileSubMenuFragment.TAG)
        }
    }

    private fun handleNavigation(navigation: ProfileEvent?) {
        navigation ?: return
        when (navigation) {
            is ProfileEvent.ShowModel -> {
                // A blocked profile's photos do not open the slideshow.
                if (!navigation.model.isBlocked) {
                    // The slideshow gets the profile number and the photo, and its result comes
                    // back to onPhotoPicked.
                    val intent = SlideshowActivity.newIntent(
                        this,
                        navigation.model.pn,
                        navigation.model.photo
                    )
                    photoLauncher.launch(intent)
                }
            }
            is ProfileEvent.ProfileLoaded -> {
                // The conversation screen gets the full profile state and the gifts flag; the
                // state it returns updates this screen through onProfileStateResult.
                val intent = MaeConversationActivity.newIntentWithState(this, navigation.profileState, navigation.shouldShowGiftsSheet)
                conversationLauncher.launch(intent)
            }
            is ProfileEvent.ShowPhoneNumber -> {
                // The report screen gets the profile number under "other_profile_pnum" and slides
                // in from the right.
                val intent = Intent(this, MaeReportUserActivity::class.java)
                intent.putExtra("other_profile_pnum", navigation.pnum)
                reportLauncher.launch(intent)
                overrideTransition(R.anim.slide_in_right, R.anim.stay)
            }
        }
    }

    /**
     * Both interest tooltips anchor the balloon to the tooltip icon, even when the title was
     * tapped.
     */
    private fun showInterestsTooltip(tooltip: String, view: View) {
        sectionInterestsBinding.imgTooltipInterestDesires.showBalloonAlignTop(
            tooltip,
            this
        )
    }

    private fun showInterestsInfo(tooltip: String, view: View) {
        sectionInterestsBinding.imgTooltipInterestDesires.showBalloonAlignTop(
            tooltip,
            this
        )
    }

    private fun requestMessageRefresh(view: View) {
        viewModel.openGifts()
    }

    /**
     * Sets the title, aligns it to the start edge for the layout direction, and tints the
     * navigation and menu icons.
     */
    private fun showNicknameTitle(title: String?, filter: ColorFilter) {
        binding.collapsingToolbar.title = title
        binding.collapsingToolbar.collapsedTitleGravity = if (binding.collapsingToolbar.isLayoutRtl()) {
            Gravity.END
        } else Gravity.START
        binding.toolbar.navigationIcon?.colorFilter = filter
        binding.imgMenu.colorFilter = filter
    }

    /**
     * The offset runs from 0 down to minus the total scroll range. With a range of 300, an offset
     * of -300 shows the nickname with the collapsed tint, while -150 shows a single space with the
     * expanded tint.
     */
    private fun onAppBarOffset(state: ProfileModel, view: AppBarLayout, offset: Int) {
        val absOffset = Math.abs(offset)
        if (absOffset == binding.appBar.totalScrollRange) {
            showNicknameTitle(state.profile.nickname, collapsedColor)
        } else {
            showNicknameTitle(" ", expandedColor)
        }
    }

    /**
     * On RESULT_OK the thanks dialog uses the returned translation, falling back to local strings
     * for any missing part; its code 202 makes any button press in onClick block the profile.
     */
    private fun onReportResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val translateData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getParcelableExtra("report_profile_translation", ReportProfileTranslationData::class.java)
            } else {
                @Suppress("DEPRECATION") data?.getParcelableExtra<Parcelable>("report_profile_translation") as? ReportProfileTranslationData
            }
            showInfoDialog(
                translateData?.thanks ?: getString(R.string.thanks_for_report),
                translateData?.success ?: getString(R.string.thanks_for_report_success),
                R.string.ok,
                202
            )
        }
    }

    /**
     * Jumps without animation to the "position" extra, or 0 if absent, then refreshes the photo
     * state; a missing data intent skips both.
     */
    private fun onPhotoPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data == null) return
            binding.photoPager.viewPager.setCurrentItem(data.getIntExtra("position", 0), false)
            viewModel.refreshPhotoState()
        }
    }

    /**
     * The result code is not checked; any returned state updates the view model with the flag
     * true.
     */
    private fun onProfileStateResult(result: ActivityResult) {
        val data = result.data
        if (data != null) {
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("profile_state", ProfileState::class.java)
            } else {
                @Suppress("DEPRECATION") data.getParcelableExtra<Parcelable>("profile_state") as? ProfileState
            }
            if (state != null) {
                viewModel.updateProfileState(state, true)
            }
        }
    }

    /**
     * Only RESULT_OK reloads the profile.
     */
    private fun onPurchaseResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refreshProfile()
        }
    }

    /**
     * Three paywall types each open their own dialog with the shared translation; any other type
     * is only logged.
     */
    private fun showPaywall(paywall: Pair<PaywallType, PaywallTranslationResponse>?) {
        paywall ?: return
        when (paywall.first) {
            PaywallType.PAYWALL_REQUEST_KEY ->
                showDialogFragment(
                    PrivateKeyPaywallDialog
                        .newInstance(paywall.second)
                )
            PaywallType.PAYWALL_MESSAGE_KEY ->
                showDialogFragment(
                    MessagePaywallDialog
                        .newInstance(paywall.second)
                )
            PaywallType.PAYWALL_SEND_KEY ->
                showDialogFragment(
                    SendPrivateKeyPaywallDialog
                        .newInstance(paywall.second)
                )
            else -> Logger.warn("Unsupported paywall type")
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Activity, pnum: String, state: ProfileState? = null): Intent {
            return Intent(activity, ViewProfileActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("pnum", pnum)
                .putExtra("profile_state", state)
        }
    }
}
