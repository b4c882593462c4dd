/*
 * Hosts the main screen: a three-page ViewPager2 that starts on page 1, a bottom tab bar, a side
 * menu shown by sliding and shrinking the content, and a fragment container for sub-screens kept
 * on the back stack. MainViewModel sends one-off actions, which onUiAction turns into navigation,
 * dialogs or header binding, and a view state that sets the payment label. Launch intents, new
 * intents, local broadcasts and a successful app-lock result all go to viewModel.handleIntent. The
 * menuClosed and editMode flags are shared by toggleMenu, handleBack, selectPage and the icon
 * helpers. Menu geometry comes from layoutMenuOverlay, which is posted until the root has a size,
 * so viewWidth is 0 before that.
 */
package com.norravel.ashleymadison.xgen.ui.main

import com.norravel.ashleymadison.xgen.R
import app.ui.OnSubMenuBackListener
import contracts.ListResultContract
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.MainScreenBinding
import app.core.AMUtils
import app.ui.common.calculateAvailableWidth
import app.ui.common.hideTermsDialog
import app.ui.common.observeNonNull
import app.ui.common.showWarningDialog
import app.alertdialog.RateAppDialogFragment
import app.alertdialog.ShareSettingsFragment
import app.mainmenu.MainMenuFragment
import app.ui.menu2.MenuFragment
import app.photos.manage.ManagePhotosFragment
import app.ui.settings.SubMenuFragment
import app.support.HelpMenuFragment
import upsell.BonusUpsellFragment
import pager.MainPagerAdapter
import pager.RefreshablePage
import verification.VerificationScreenType
import app.messages.ui.ItemAction
import app.messages.ui.MessageListFragment
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.data.model.gdpr.GdprExistingUser
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.norravel.ashleymadison.xgen.ui.applock.MaeAppLockActivity
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.boost.BoostActivity
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity
import com.norravel.ashleymadison.xgen.ui.emailverification.EmailVerificationDialogFragment
import com.norravel.ashleymadison.xgen.ui.gdpr.GdprExistingUserModelActivity
import com.norravel.ashleymadison.xgen.ui.main.MainEvent.HandledEvent as Action
import com.norravel.ashleymadison.xgen.ui.myprofile.MyProfileFragment
import com.norravel.ashleymadison.xgen.ui.verification.VerificationActivity
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity
import com.squareup.picasso.Picasso
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the fragment host interfaces, so the profile, sub-menu and message list fragments
 * call back into the methods below.
 */
class MainActivity : BaseActivity(), OnSubMenuBackListener, MyProfileFragment.MaeMyProfileFragmentListener, MessageListFragment.MessageListHost {
    private lateinit var binding: MainScreenBinding
    private val viewModel by viewModel<MainViewModel>()
    /**
     * Root width in pixels. It stays 0 until layoutMenuOverlay runs, and toggleMenu uses it to
     * work out how far the content slides.
     */
    private var viewWidth = 0
    /**
     * True while the content fills the screen. Only toggleMenu flips it, and handleBack reads it
     * to choose between closing the menu and showing the exit dialog.
     */
    private var menuClosed = true
    /**
     * Set from UnreadStatusChanged and cleared by ItemAction.HIDE. While it is true,
     * resolveMessagesIcon swaps in the unread icon variants.
     */
    private var editMode = false
    private var swapOutAnimation: Animation? = null
    private var swapInAnimation: Animation? = null
    private var menuOpenAnimation: Animation? = null
    private var menuCloseAnimation: Animation? = null
    /**
     * Width of content left visible when the menu is open. It starts at 220 until
     * layoutMenuOverlay replaces it with a quarter of the root width.
     */
    private var slideOffset = 220

    /**
     * Registered with LocalBroadcastManager for the actions in registerBroadcastReceiver and
     * unregistered in onDestroy. Every matching broadcast goes unchanged to the view model.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            viewModel.handleIntent(intent)
        }
    }

    /**
     * The launchers are created as field initializers because registerForActivityResult must be
     * called before the activity is started.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleCameraResult(result)
    }
    private val pickerLauncher = registerForActivityResult(ListResultContract()) { result ->
        handlePickerResult(result)
    }
    /**
     * On RESULT_OK the activity's current intent, not the result data, is passed back into the
     * view model. Any other result code is ignored.
     */
    private val appLockLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.handleIntent(intent)
        }
    }

    private fun openAppLockScreen() {
        appLockLauncher.launch(MaeAppLockActivity.createIntent(this))
    }

    private fun openCamera() {
        val intent = Intent(this, MaeCameraActivity::class.java)
        cameraLauncher.launch(intent)
    }

    private fun launchPicker(requestCode: Int) {
        pickerLauncher.launch(requestCode)
    }

    /**
     * Runs for every result code, including cancel. It refreshes page 0 and tells the view model
     * whether the returned extras carried ARG_PHOTO_TYPE as true.
     */
    private fun handleCameraResult(result: ActivityResult) {
        postPageSelection(0, false)
        viewModel.onAutoKeyExchangeChecked(isPhotoTypeResult(result))
    }

    private fun handlePickerResult(result: ActivityResult) {
        handleActivityResult(result.resultCode, result.data)
    }

    private fun isPhotoTypeResult(result: ActivityResult): Boolean {
        // Missing data, missing extras or an absent key all give false.
        return result.data?.extras?.getBoolean("ARG_PHOTO_TYPE", false) == true
    }

    /**
     * Pushes the photo manager into fragment_container and adds it to the back stack, so
     * handleBack pops it. clearBackListener is called before the transaction.
     */
    override fun openPhotoManager() {
        val fragment: SubMenuFragment = ManagePhotosFragment()
        fragment.clearBackListener()
        val transaction = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.submenu_slide_in, R.anim.submenu_slide_out)
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun broadcastFinishAllActivities() {
        // Goes out as a regular broadcast through sendBroadcast, then this activity finishes
        // itself.
        sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
        finish()
    }

    override fun openAboutMeEditor() {
        // Without the permission it asks for it. onPermissionResult handles request code 200 by
        // opening the camera on success or showing the denial dialog.
        if (hasCameraPermission()) {
            openCamera()
        } else {
            requestCameraPermission()
        }
    }

    override fun openProfileLink(locationText: String) {
        // Only writes the given text into labelText. Nothing is opened.
        binding.labelText.text = locationText
    }

    override fun onCloseRequested() {
        // Returns the pager to page 1, the page selected at startup.
        setCurrentPage(1)
    }

    override fun onSubMenuBack() {
        handleBack()
    }

    override fun onDialogResultReceived() {
        // Reloads the user information and installs a new pager adapter, so the pages are rebuilt.
        viewModel.showUserInformation()
        resetPagerAdapter()
    }

    override fun onPermissionResult(requestCode: Int, success: Boolean) {
        // Only request code 200 is handled. Other codes match no branch and do nothing.
        when (requestCode) {
            200 -> {
                if (success) {
                    openCamera()
                } else {
                    showErrorDialog()
                }
            }
        }
    }

    override fun setActionMode(state: ItemAction) {
        // Lets the message list set the edit or cancel label through the same path as
        // toggleNameEditing.
        applyEditState(state)
    }

    override fun onNetworkReceived() {
        super.onNetworkReceived()
        // Checks for updates each time the base class reports that the network is available.
        viewModel.checkForUpdates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as the content before loadAnimations, setupViews
        // and the observers touch any view.
        binding = MainScreenBinding.inflate(layoutInflater)

        setContentView(binding.root)
        loadAnimations()
        setupViews()

        // This is the launch intent. Intents sent to the running activity arrive through
        // onNewIntent instead.
        val intent = getIntent()
        observeViewModel(intent)

        registerBroadcastReceiver()

        // The email verification dialog reports through the fragment result API. Only a true
        // ARG_IS_DISMISSED reaches the view model, and a missing key reads as false.
        supportFragmentManager.setFragmentResultListener(
            "RK_EMAIL_VERIFICATION_DIALOG_FRAGMENT",
            this,
        ) { _, result ->
            val isDismissed = result.getBoolean("ARG_IS_DISMISSED")
            if (isDismissed) {
                viewModel.onEmailVerificationFragmentDismissed()
            }
        }

        // Fragments can send list results in the same shape as the picker launcher, so both paths
        // share handleActivityResult. A missing result_code reads as 0, which matches no case.
        supportFragmentManager.setFragmentResultListener(
            "list_activity_result",
            this,
        ) { _, result ->
            handleActivityResult(
                resultCode = result.getInt("result_code"),
                data = result.getParcelable<Intent>("result_data"),
            )
        }

        // The callback is always enabled, so every system back press goes through handleBack and
        // never reaches the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerBroadcastReceiver, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this@MainActivity).unregisterReceiver(finishReceiver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.handleIntent(intent)

        // The view model sees the intent first. With open_discover set, the pager then jumps to
        // page 1.
        if (intent.getBooleanExtra("open_discover", false)) {
            setCurrentPage(1)
        }
    }

    override fun onPause() {
        // Hides the terms dialog before the activity pauses.
        hideTermsDialog()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible again, so these checks repeat after
        // returning from other screens.
        viewModel.checkEmailVerification()
        viewModel.checkAppRating()
    }

    private fun loadAnimations() {
        // Each animation is loaded once. toggleMenu and swapIconWithAnimation reuse these
        // instances and reset them before starting them again.
        menuOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_name_open)
        menuCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_name_close)
        swapInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_icon_swap_in)
        swapOutAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_icon_swap_out)
    }

    private fun registerBroadcastReceiver() {
        val broadcast = IntentFilter().apply {
            addAction("FINISH_ALL_ACTIVITIES")
            addAction("profile_image_change")
            addAction("profile_info_updated")
            addAction("profile_updated")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
        }

        // Registered on the local manager, so only in-process local broadcasts of these actions
        // reach finishReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, broadcast)
    }

    private fun setupViews() {
        // Posted to the root's message queue so that layoutMenuOverlay reads a measured width and
        // height rather than 0.
        binding.root.post {
            layoutMenuOverlay()
        }

        val mainPagerAdapter = MainPagerAdapter(this)
        // With three pages, a limit of 2 keeps every page alive from any position.
        binding.pager.offscreenPageLimit = 2
        binding.pager.adapter = mainPagerAdapter
        // Every page change, whether by swipe or by code, runs selectPage, which updates the tab
        // icons, colors and the edit label and logs the page.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })
        binding.pager.currentItem = 1
        binding.topText.setOnClickListener { toggleNameEditing() }
        binding.menuButton.setOnClickListener { toggleMenu() }
        binding.overlay.setOnClickListener { toggleMenu() }
        binding.statusText.setOnClickListener { openCreditUpgrade() }
        binding.captionText.setOnClickListener { openLists() }
        binding.subtitleText.setOnClickListener { openFavoritesList() }
        binding.menuLabel.setOnClickListener { openViewedMeList() }
        // Opens MenuFragment in the sub-screen container on the back stack.
        binding.timeText.setOnClickListener { showFragment(MenuFragment()) }
        binding.footerText.setOnClickListener { openSupport() }
        // All three tab rows share one handler that maps the row id to a page.
        binding.extraRow.setOnClickListener { selectTabFromView(it) }
        binding.middleRow.setOnClickListener { selectTabFromView(it) }
        binding.lowerRow.setOnClickListener { selectTabFromView(it) }
        binding.bottomRow.setOnClickListener { openCreditUpgradeNav() }
        binding.cover.setOnClickListener { closeMenuAndShowProfile() }
        binding.titleText.setOnClickListener { onVerifyProfileClicked() }
    }

    private fun observeViewModel(intent: Intent) {
        // The launch intent goes to the view model before the observers are attached.
        viewModel.handleLaunchIntent(intent)
        val model = viewModel
        // Actions drive navigation and dialogs. The state only drives the payment label.
        observeNonNull(model.actions, ::onUiAction)
        observeNonNull(model.viewState, ::onUiState)
    }

    private fun onUiAction(action: Action?) {
        // Null actions are dropped, so observeNonNull and this check both guard the dispatch.
        if (action == null) {
            return
        }
        // Each event maps to exactly one call, and Start does nothing.
        when (action) {
            is Action.Back -> viewModel.handleBackPress()
            is Action.Cancel -> finish()
            is Action.NotifyItemChanged -> postPageSelection(action.position, action.reloadAdapter)
            is Action.ScrollToItem -> binding.pager.currentItem = action.index
            is Action.Stop -> showRateAppDialog()
            is Action.ForceRefresh -> AMApplication.getInstance().showUpdateDialog(action.isForce, this)
            is Action.Finish -> showAutoKeyExchangeDialog()
            is Action.ShowBonusUpsell -> showBonusUpsellDialog()
            is Action.Refresh -> openBoostScreen()
            is Action.ProfileStateChanged -> openConversation(action.profileState)
            is Action.Reset -> openCreditUpgrade()
            is Action.EmailVerificationRequired -> openEmailVerification(action.emailVerificationMode)
            is Action.Open -> openFavoritesList(true)
            is Action.OpenViewedMe -> openViewedMeList(true)
            is Action.GdprUserLoaded -> openGdprUser(action.gdprExistingUser)
            is Action.Skip -> showFragment(HelpMenuFragment())
            is Action.VerificationScreenOpened -> openVerification(action.verificationScreenType)
            is Action.ProfileDetailOpened -> openProfileView(action.otherProfile)
            is Action.UnreadStatusChanged -> updateEditMode(action.hasUnread)
            is Action.PrimeAvatarUpdate -> bindProfileHeader(action)
            is Action.Close -> openAppLockScreen()
            is Action.Dismiss -> restartMainScreen()
            is Action.Recreate -> resetPagerAdapter()
            is Action.Start -> Unit
        }
    }

    private fun onUiState(state: MainEvent.State?) {
        // A null state is ignored. Otherwise only paymentLabelResId is applied, as text on
        // statusText.
        if (state == null) {
            return
        }
        binding.statusText.text = getString(state.paymentLabelResId)
    }

    // Sizes the sliding content and the menu name once the main view has been laid out
    private fun layoutMenuOverlay() {
        val height = binding.root.height
        val width = binding.root.width
        viewWidth = width
        // This is the width minus three quarters of it, so a quarter. For example, a 1080 px root
        // gives 270 after toInt truncation.
        slideOffset = (width - width * 0.75f).toInt()
        binding.coordinator.layoutParams = RelativeLayout.LayoutParams(viewWidth, height)
        // Caps the name width to the space left beside statusIcon once slideOffset is taken into
        // account.
        binding.countText.maxWidth = binding.root.calculateAvailableWidth(null, binding.statusIcon, slideOffset, null)
    }

    private fun resetPagerAdapter() {
        // A new adapter makes the pager build fresh page fragments instead of reusing the current
        // ones.
        binding.pager.adapter = MainPagerAdapter(this)
    }

    private fun postPageSelection(position: Int, reloadAdapter: Boolean) {
        // Posted to the main looper, so the refresh runs after the current message finishes, not
        // inline with the caller.
        Handler(Looper.getMainLooper()).post { refreshPageAt(reloadAdapter, this, position) }
    }

    /**
     * When reloadAdapter is true, a fresh adapter is installed first. The fragment at position is
     * then looked up on the current adapter and refreshed. A null adapter or null fragment is
     * skipped.
     */
    private fun refreshPageAt(reloadAdapter: Boolean, activity: MainActivity, position: Int) {
        if (reloadAdapter) {
            activity.resetPagerAdapter()
        }
        val adapter = activity.binding.pager.adapter as MainPagerAdapter?
        if (adapter != null) {
            val page = adapter.getFragmentAt(position) as RefreshablePage?
            page?.refresh()
        }
    }

    private fun updateEditMode(isUpdateHome: Boolean) {
        // Running selectPage again on the current page redraws the messages icon with the new
        // editMode value.
        editMode = isUpdateHome
        selectPage(binding.pager.currentItem)
    }

    private fun openGdprUser(gdprExistingUser: GdprExistingUser) {
        GdprExistingUserModelActivity.start(this, gdprExistingUser, true)
    }

    fun openEmailVerification(emailVerificationMode: Int) {
        EmailVerificationDialogFragment.show(this, emailVerificationMode)
    }

    private fun openVerification(verificationScreenType: VerificationScreenType) {
        startActivity(VerificationActivity.createIntent(this, verificationScreenType))
    }

    /**
     * Taps are tracked, while autoOpen calls from view model actions skip tracking. An empty
     * back-stack entry is committed before the picker launches, so a later back press pops it
     * instead of showing the exit dialog.
     */
    private fun openViewedMeList(autoOpen: Boolean = false) {
        if (!autoOpen) {
            viewModel.trackEvent("CLICK_VIEWED_ME_LIST")
        }
        commitWithBackStack()
        launchPicker(1001)
    }

    /**
     * Same flow as openViewedMeList with its own tracking event and request code.
     */
    private fun openFavoritesList(autoOpen: Boolean = false) {
        if (!autoOpen) {
            viewModel.trackEvent("CLICK_FAVORITES_LIST")
        }
        commitWithBackStack()
        launchPicker(1000)
    }

    private fun commitWithBackStack() {
        // The transaction has no operations. It only adds a back-stack entry that handleBack can
        // pop.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Code 200 goes back one step and shows RESULT_PAGE, which defaults to 1 when the data or the
     * extra is missing. Code 201 refreshes page 1, and other codes are ignored. For example,
     * RESULT_PAGE 2 closes an open menu or pops one entry, then shows page 2.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            200 -> {
                navigateToPage(data?.getIntExtra("RESULT_PAGE", 1) ?: 1)
            }

            201 -> {
                postPageSelection(1, false)
            }
        }
    }

    private fun openProfileView(otherProfile: Profile) {
        // Only the profile's pnum is passed, with null as the third argument.
        startActivity(ViewProfileActivity.createIntent(this, otherProfile.pnum, null))
    }

    private fun openConversation(profileState: ProfileState) {
        // The terms dialog is hidden before leaving. The transition is then replaced so the
        // conversation slides in from the right while this screen plays the icon swap-out
        // animation.
        hideTermsDialog()
        startActivity(MaeConversationActivity.newIntentWithState(this, profileState, false))
        overridePendingTransition(R.anim.m_slide_in_right, R.anim.menu_icon_swap_out)
    }

    private fun openBoostScreen() {
        startActivity(Intent(this, BoostActivity::class.java))
    }

    private fun showAutoKeyExchangeDialog() {
        // The tag check stops a second copy from being added. commitAllowingStateLoss lets the add
        // go through even after state has been saved, but it is then not restored if the activity
        // is recreated.
        if (supportFragmentManager.findFragmentByTag("AutoKeyExchangeDialogFragment") != null) {
            return
        }
        val ft = supportFragmentManager.beginTransaction()
        ft.add(ShareSettingsFragment(), "AutoKeyExchangeDialogFragment")
        ft.commitAllowingStateLoss()
    }

    fun showBonusUpsellDialog() {
        // Same pattern as the auto key exchange dialog, keyed by its own tag.
        if (supportFragmentManager.findFragmentByTag("TAG_BONUS_UPSELL_DIALOG_FRAGMENT") == null) {
            val upsellFragment = BonusUpsellFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(upsellFragment, "TAG_BONUS_UPSELL_DIALOG_FRAGMENT")
            ft.commitAllowingStateLoss()
        }
    }

    private fun showRateAppDialog() {
        // Shown under a fixed tag through the DialogFragment show path, without a check for an
        // existing copy.
        RateAppDialogFragment().show(supportFragmentManager, "RateAppDialogFragment")
    }

    private fun restartMainScreen() {
        // Finishes this activity through broadcastFinishAllActivities, then starts a fresh
        // MainActivity with bypass_app_lock set to true.
        broadcastFinishAllActivities()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("bypass_app_lock", true)
        startActivity(intent)
    }

    private fun navigateToPage(index: Int) {
        // handleBack runs first, so an open menu closes or one back-stack entry is popped. If the
        // menu is closed and the stack is empty, it also shows the exit dialog before the page
        // changes.
        handleBack()
        setCurrentPage(index)
    }

    private fun setCurrentPage(index: Int) {
        binding.pager.currentItem = index
    }

    private fun closeMenuAndShowProfile() {
        // toggleMenu flips the menu state, then the pager moves to page 0.
        toggleMenu()
        setCurrentPage(0)
    }

    private fun openSupport() {
        // Forwards to the view model's handleBackPress. Anything that follows comes back as an
        // action.
        viewModel.handleBackPress()
    }

    private fun onVerifyProfileClicked() {
        viewModel.startGovIdVerification()
    }

    /**
     * Opening blocks paging, slides the content by viewWidth - slideOffset (negated for
     * right-to-left layouts), scales it to 80%, animates the name in and swaps the icon to close.
     * Closing reverses each step. For example, a 1080 px width with a 270 px offset gives x = 810,
     * or -810 right-to-left.
     */
    private fun toggleMenu() {
        if (menuClosed) {
            setMenuOpenLayout(true)
            val slideAmount = if (resources.getBoolean(R.bool.isRTL)) {
                -viewWidth + slideOffset
            } else {
                viewWidth - slideOffset
            }.toFloat()
            // The animation is started implicitly by the property animator. Because x is absolute,
            // a repeat toggle lands on the same positions.
            binding.coordinator.animate().x(slideAmount).scaleX(0.8f).scaleY(0.8f).setDuration(resources.getInteger(R.integer.menu_slide_duration).toLong())

            menuOpenAnimation?.reset()
            swapOutAnimation?.reset()
            binding.countText.clearAnimation()
            binding.countText.startAnimation(menuOpenAnimation)

            binding.menuButton.clearAnimation()
            swapIconWithAnimation(R.drawable.ic_menu_close)
            menuClosed = false
        } else {
            // The closed branch sets the flag before animating, while the open branch sets it at
            // the end. Either way the flag is updated within the same call.
            menuClosed = true

            setMenuOpenLayout(false)
            menuCloseAnimation?.reset()
            swapOutAnimation?.reset()
            binding.countText.clearAnimation()
            binding.countText.startAnimation(menuCloseAnimation)

            binding.coordinator.animate().x(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(resources.getInteger(R.integer.menu_slide_duration).toLong())
            swapIconWithAnimation(R.drawable.ic_menu_hamburger)
        }
    }

    private fun setMenuOpenLayout(isOpenMenu: Boolean) {
        // Swipes are disabled while the menu is open, so the content cannot page under the
        // overlay. extraRow and bottomIcon are hidden at the same time.
        binding.pager.isUserInputEnabled = !isOpenMenu
        binding.overlay.visibility = if (isOpenMenu) View.VISIBLE else View.INVISIBLE
        binding.extraRow.visibility = if (isOpenMenu) View.INVISIBLE else View.VISIBLE
        binding.bottomIcon.visibility = if (!isOpenMenu) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The swap-out starts first, and the listener is attached right after. setAnimationListener
     * replaces any earlier listener, so only the latest icon is applied when swap-out ends, then
     * swap-in plays.
     */
    private fun swapIconWithAnimation(@DrawableRes iconResId: Int) {
        binding.menuButton.startAnimation(swapOutAnimation)
        swapOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.menuButton.setImageResource(iconResId)
                binding.menuButton.startAnimation(swapInAnimation)
            }
        })
    }

    /**
     * Position 0 selects the tab_profile icon and 1 selects tab_discover. Any other position
     * selects messages. The messages icon always passes through resolveMessagesIcon, so editMode
     * chooses the unread variant.
     */
    private fun selectPage(position: Int) {
        setEditButtonVisibility(position)
        updateTabColors(position)
        when (position) {
            0 -> {
                binding.extraIcon.setImageResource(R.drawable.tab_profile_selected)
                binding.middleIcon.setImageResource(R.drawable.tab_discover)
                binding.lowerIcon.setImageResource(resolveMessagesIcon(R.drawable.tab_messages))
                viewModel.trackEvent("CLICK_PROFILE_TAB")
                viewModel.logAction("Swiped to Profile Page")
            }

            1 -> {
                binding.extraIcon.setImageResource(R.drawable.tab_profile)
                binding.middleIcon.setImageResource(R.drawable.tab_discover_selected)
                binding.lowerIcon.setImageResource(resolveMessagesIcon(R.drawable.tab_messages))
                viewModel.trackEvent("CLICK_DISCOVER_TAB")
                viewModel.logAction("Swiped to Discover Page")
            }

            else -> {
                binding.extraIcon.setImageResource(R.drawable.tab_profile)
                binding.middleIcon.setImageResource(R.drawable.tab_discover)
                binding.lowerIcon.setImageResource(resolveMessagesIcon(R.drawable.tab_messages_selected))
                viewModel.trackEvent("CLICK_MESSAGES_TAB")
                viewModel.logAction("Swiped to Message Page")
            }
        }
    }

    private fun updateTabColors(position: Int) {
        // Exactly one tab text gets the selected color for positions 0 to 2. A position outside
        // that range leaves all three unselected.
        val selectedColor = getColor(R.color.tab_text_selected)
        val unselectedColor = getColor(R.color.tab_text_unselected)
        binding.extraText.setTextColor(if (position == 0) selectedColor else unselectedColor)
        binding.middleText.setTextColor(if (position == 1) selectedColor else unselectedColor)
        binding.lowerText.setTextColor(if (position != 2) unselectedColor else selectedColor)
    }

    private fun setEditButtonVisibility(position: Int) {
        // The edit label shows only on page 2 and is made INVISIBLE rather than GONE elsewhere, so
        // the layout does not shift.
        binding.topText.visibility = if (position == 2) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns early when there is no adapter, page 2 is not a MessageListFragment, or the label is
     * empty, as after HIDE. A label equal to edit_label, ignoring case, turns selection on and
     * switches to cancel. Any other text turns selection off and restores edit.
     */
    private fun toggleNameEditing() {
        val adapter = binding.pager.adapter as? MainPagerAdapter ?: return
        val messagesFragment = adapter.getFragmentAt(2) as? MessageListFragment ?: return
        val text = binding.topText.text.toString()
        if (text.isEmpty()) {
            return
        }
        val enableSelection = text.equals(getString(R.string.edit_label), ignoreCase = true)
        messagesFragment.setSelectionEnabled(enableSelection)
        applyEditState(if (enableSelection) ItemAction.CANCEL else ItemAction.EDIT)
    }

    private fun applyEditState(action: ItemAction) {
        // HIDE also clears editMode and redraws the messages icon as selected or plain, depending
        // on the current page. The label's visibility is then recomputed for every action.
        when (action) {
            ItemAction.EDIT -> binding.topText.setText(R.string.edit_label)
            ItemAction.CANCEL -> binding.topText.setText(R.string.cancel_label)
            ItemAction.HIDE -> {
                binding.topText.text = ""
                editMode = false
                if (binding.pager.currentItem == 2) {
                    binding.lowerIcon.setImageResource(resolveMessagesIcon(R.drawable.tab_messages_selected))
                } else {
                    binding.lowerIcon.setImageResource(resolveMessagesIcon(R.drawable.tab_messages))
                }
            }
        }
        setEditButtonVisibility(binding.pager.currentItem)
    }

    // While editMode is set, the messages tab shows the alternate icon variant
    private fun resolveMessagesIcon(iconResId: Int): Int {
        if (!editMode) {
            return iconResId
        }
        // Any input other than tab_messages, in practice tab_messages_selected, maps to the
        // selected unread variant.
        return if (iconResId == R.drawable.tab_messages) R.drawable.tab_messages_unread else R.drawable.tab_messages_unread_selected
    }

    private fun selectTabFromView(view: View) {
        // Any view other than middle_row or lower_row, including extraRow, maps to page 0. The
        // change is animated with smooth scroll.
        val position = when (view.id) {
            R.id.middle_row -> 1
            R.id.lower_row -> 2
            else -> 0
        }
        binding.pager.setCurrentItem(position, true)
    }

    private fun bindProfileHeader(action: Action.PrimeAvatarUpdate) {
        // Picasso shows placeholderRes until photoUrl loads into the cover.
        val request = Picasso.get().load(action.photoUrl).placeholder(action.placeholderRes)
        request.into(binding.cover)
        binding.bottomFrame.visibility = if (action.isPrime) View.VISIBLE else View.GONE
        binding.cover.contentDescription = action.photoDescription
        // Non-prime profiles get square corners and lose bottomFrame.
        if (!action.isPrime) {
            binding.cover.setCornerRadius(0.0f)
        }
        binding.countText.text = action.displayName
        binding.labelText.text = action.subtitle
        binding.footerLabel.text = getString(R.string.profile_number_format, action.profileNumber)
        val badge = action.verificationBadge
        // The badge is applied only when both the badge and its iconRes are non-null. Otherwise
        // statusIcon keeps whatever it showed before.
        if (badge != null && badge.iconRes != null) {
            binding.statusIcon.visibility = if (badge.shouldShow) View.VISIBLE else View.GONE
            binding.statusIcon.setImageResource(badge.iconRes)
        }
        binding.titleText.text = action.verifyProfileText
        binding.titleText.visibility = if (action.showVerifyProfile) View.VISIBLE else View.GONE
        binding.statusText.visibility = if (action.showPayment) View.VISIBLE else View.GONE
        binding.bottomRow.visibility = if (action.showPayment) View.VISIBLE else View.GONE
        // captionText shows when showListShortcuts is false, while subtitleText and menuLabel show
        // when it is true, so only one of the two entry points is visible.
        binding.captionText.visibility = if (!action.showListShortcuts) View.VISIBLE else View.GONE
        binding.subtitleText.visibility = if (action.showListShortcuts) View.VISIBLE else View.GONE
        binding.menuLabel.visibility = if (action.showListShortcuts) View.VISIBLE else View.GONE
        binding.bottomText.text = String.format("Build: %1\$s (%2\$s)", 827, "4.115.0")
    }

    private fun showExitDialog() {
        // The positive button finishes the activity. Cancel only dismisses the dialog.
        AlertDialog.Builder(this, R.style.AppAlertDialogTheme)
            .setMessage(R.string.exit_app_question)
            .setPositiveButton(R.string.exit_app_confirm, finishListener())
            .setNegativeButton(R.string.cancel_label, null)
            .show()
    }

    private fun finishListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
            finish()
        }
    }

    private fun handleBack() {
        // Both flags are read before toggleMenu changes menuClosed. An open menu closes. A
        // back-stack entry is popped with the keyboard hidden, and both happen when both apply.
        // The exit dialog shows only when the menu was closed and the stack was empty.
        val wasMenuClosed = menuClosed
        val popProfile = supportFragmentManager.backStackEntryCount > 0
        if (!wasMenuClosed) {
            toggleMenu()
        }
        if (popProfile) {
            AMUtils.hideKeyboardFor(this@MainActivity)
            supportFragmentManager.popBackStack()
        }
        if (wasMenuClosed && !popProfile) {
            showExitDialog()
        }
    }

    private fun showErrorDialog() {
        // Uses the shared warning dialog with an OK button when the camera permission is denied.
        val title = getString(R.string.dialog_sorry_title)
        val message = getString(R.string.camera_permission_denied_message)
        showWarningDialog(title, message, R.string.dialog_ok, -1)
    }

    private fun showFragment(fragment: Fragment) {
        // The four animations cover both entering and popping, and the back-stack entry lets
        // handleBack remove the fragment.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.submenu_slide_in, R.anim.submenu_slide_out, R.anim.submenu_slide_in, R.anim.submenu_slide_out)
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun openLists() {
        // The tap is tracked before the lists fragment is pushed.
        viewModel.trackEvent("CLICK_LISTS")
        showFragment(MainMenuFragment())
    }

    private fun openCreditUpgradeNav() {
        viewModel.trackEvent("CLICK_CREDIT_UPGRADE_HOME_NAV")
        // Starts whichever activity AMUtils.resolveHomeActivity picks for the current profile.
        startActivity(Intent(this, AMUtils.resolveHomeActivity(viewModel.profile)))
    }

    /**
     * Same destination as openCreditUpgradeNav with its own event. It also calls toggleMenu after
     * starting the activity, which flips the menu whatever its current state.
     */
    private fun openCreditUpgrade() {
        viewModel.trackEvent("CLICK_CREDIT_UPGRADE_HOME")
        startActivity(Intent(this, AMUtils.resolveHomeActivity(viewModel.profile)))
        toggleMenu()
    }

    companion object
}
