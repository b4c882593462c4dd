/*
 * Renders a profile screen from a Koin-supplied view model. bindViewModel starts a refresh and
 * subscribes each observable stream to a render method, so data flows from the view model through
 * an observer into the binding's views. User actions flow back either as view model calls (retry,
 * greeting and about-me edit or save, interests form) or as navigation requests to the host
 * activity, which onAttach requires to implement MaeMyProfileFragmentListener. The greeting and
 * about-me sections switch between a read-only text and an input field, and the helper label's
 * current text decides whether a tap starts editing or saves. Broadcasts received between onStart
 * and onStop trigger reloads, and a scroll listener held between onViewCreated and onDestroyView
 * drives the header fade.
 */
package com.norravel.ashleymadison.xgen.ui.myprofile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import pager.RefreshablePage

import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.elreto.DiscreetOption
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.InterestsUiData
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileForm
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileFormOption
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileBadge
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationBadgeModel
import com.norravel.ashleymadison.xgen.ui.editprofile.MySlideshowActivity
import com.squareup.picasso.Picasso

import app.binding.DetailScreenBinding

import app.ui.common.observeNonNull
import app.ui.common.showWarningDialog
import app.ui.common.showBalloonAlignTop

import font.TypefaceLoader

import myprofile.info.MyProfileEditInfoFragment
import myprofile.info.MyProfileInfoFragment

import ui.interests.InterestsDialogFragment

import logging.Logger

import org.apmem.tools.layouts.FlowLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.slideshow.PhotoAdapter

import app.core.AMUtils

class MyProfileFragment : Fragment(), MyProfileInfoFragment.MyProfileInfoFragmentListener,
    MyProfileEditInfoFragment.MyProfileEditInfoFragmentListener,
    ViewTreeObserver.OnScrollChangedListener, RefreshablePage {

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailScreenBinding
    /**
     * Resolved lazily by Koin's viewModel delegate on first access, scoped to this fragment.
     */
    private val viewModel: MyProfileViewModel by viewModel()
    /**
     * Read from R.bool.rtl in onViewCreated before bindViewModel, so it is already set when
     * interest buttons are built and their margins are mirrored.
     */
    private var isRtl = false

    /**
     * Contract the host activity must implement; onAttach enforces it, which lets click handlers
     * cast the activity without a type check.
     */
    interface MaeMyProfileFragmentListener {
        fun openAboutMeEditor()
        fun openPhotoManager()
        fun openProfileLink(locationText: String)

        fun onDialogResultReceived()
    }

    companion object {
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. Only result code 205 from the launched activity is forwarded
     * to the host; any other code, including a cancel, is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 205) {
                (requireActivity() as MaeMyProfileFragmentListener).onDialogResultReceived()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than later, when a click handler's cast of the activity to
        // the listener would throw ClassCastException.
        if (context !is MaeMyProfileFragmentListener) {
            throw IllegalArgumentException("${context::class.java.simpleName} must implements MaeMyProfileFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addOnScrollChangedListener call in onViewCreated so scroll events stop
        // reaching this fragment once its view is gone.
        binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
    }

    // Fades the header in while the avatar's bottom edge scrolls through the 100px band below it
    override fun onScrollChanged() {
        // Scroll callbacks can still arrive while the fragment is not resumed; they are ignored
        // then.
        if (!isResumed) return

        val l = IntArray(2)
        binding.actions.imageLeft.getLocationOnScreen(l)
        // Screen Y of the avatar's bottom edge, in pixels. With content height 300: target 350
        // gives alpha 1 - 50/100 = 0.5; target 300 or less gives 1; target 401 or more gives 0;
        // target 400 falls into the formula and also gives 0, so the fade is continuous.
        val target = l[1] + binding.actions.imageLeft.height
        if (binding.content.height + 100 < target || binding.content.height >= target) {
            binding.content.alpha = if (binding.content.height >= target) 1f else 0f
        } else {
            binding.content.alpha = 1f - (target - binding.content.height) / 100f
        }
    }

    /**
     * Maps each known action to a view model reload; a null intent or any other action is ignored.
     */
    private val profileUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "profile_updated" -> viewModel.updateProfileHeader()
                "bff_profile_updated" -> viewModel.fetchManageProfiles()
            }
        }
    }

    private fun createProfileUpdateFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("profile_updated")
            addAction("bff_profile_updated")
        }
    }

    /**
     * Built once on first use and reused for every register call across start and stop cycles.
     */
    private val intentFilter by lazy { createProfileUpdateFilter() }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so broadcasts sent while the fragment is stopped are not
        // delivered here.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(profileUpdateReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(profileUpdateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(this)

        // Setup click listeners
        binding.badge.btnChat.setOnClickListener {
            // The badge section is the panel that showError makes visible, so this button acts as
            // a retry.
            viewModel.refresh()
        }

        binding.actions.imageRight.setOnClickListener {
            // Opens the host's about-me editor unless the view model reports the photo upload
            // limit.
            onAvatarEditClick()
        }

        binding.footer.helperView.setOnClickListener {
            onGreetingActionClick()
        }

        binding.body.backButton.setOnClickListener {
            (activity as MaeMyProfileFragmentListener).openPhotoManager()
        }

        binding.header.helperView.setOnClickListener {
            onAboutMeActionClick()
        }

        binding.media.subtitleText.setOnClickListener {
            viewModel.prepareInterestsForm()
        }

        isRtl = resources.getBoolean(R.bool.rtl)

        binding.media.tagLayout.layoutDirection =
            if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        // Accessibility labels pair each section's name with the edit hint, matching the label the
        // helper view shows in read mode.
        binding.footer.helperView.contentDescription =
            "${getString(R.string.profile_greeting)} ${getString(R.string.button_tap_edit)}"
        binding.header.helperView.contentDescription =
            "${getString(R.string.about_me)} ${getString(R.string.button_tap_edit)}"
        binding.media.subtitleText.contentDescription =
            "${getString(R.string.saved_interests_description)} ${getString(R.string.button_tap_edit)}"

        // Registered before bindViewModel, so a result from the interests dialog can be handled as
        // soon as the form stream can open that dialog.
        openResultListener()
        bindViewModel()

        // Localized strings are handed to the view model after bindViewModel has already started
        // refresh().
        viewModel.setSeekingValue(getString(R.string.manage_interest))
        viewModel.setAboutMe(getString(R.string.manage_ideal_mae_match))
    }

    private fun onAvatarEditClick() {
        // The warning dialog replaces navigation entirely; the editor opens only when the limit is
        // not reached.
        if (viewModel.isPhotoUploadLimitReached()) {
            val title = getString(R.string.dialog_sorry_title)
            val message = getString(R.string.alert_profile_edit_restricted)
            requireActivity().showWarningDialog(title, message, R.string.dialog_ok, -1)
            return
        }
        (requireActivity() as MaeMyProfileFragmentListener).openAboutMeEditor()
    }

    /**
     * The helper view's label acts as the section's state: the edit label asks the view model to
     * prepare editing, the save label sends the trimmed input to updateAboutMe, and any other
     * label does nothing.
     */
    private fun onAboutMeActionClick() {
        val text = binding.header.helperView.text
        if (isEditText(text)) {
            viewModel.prepareAboutMeEdit()
            return
        }
        if (isAboutMeText(text)) {
            val aboutMe = binding.header.inputEditText.text.toString().trim()
            viewModel.updateAboutMe(aboutMe)
        }
    }

    /**
     * Same label-driven toggle as onAboutMeActionClick, applied to the footer's greeting field;
     * the save check reuses isAboutMeText.
     */
    private fun onGreetingActionClick() {
        val text = binding.footer.helperView.text
        if (isEditText(text)) {
            viewModel.prepareGreetingEdit()
            return
        }
        if (isAboutMeText(text)) {
            val greeting = binding.footer.inputEditText.text.toString().trim()
            viewModel.updateGreeting(greeting)
        }
    }

    /**
     * Each string emitted by locationLabel is forwarded as-is to the host's openProfileLink.
     */
    private fun onMyProfileAgeUpdated(age: String) {
        (activity as MaeMyProfileFragmentListener).openProfileLink(age)
    }

    private fun createInterestButton(item: String): Button {
        // The gap sits on the trailing side: in LTR the margins are left 0, top m, right m, bottom
        // 0; in RTL left and right swap.
        val margin = resources.getDimension(R.dimen.margin_medium_small_v2).toInt()
        val params = FlowLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(if (isRtl) margin else 0, margin, if (isRtl) 0 else margin, 0)
            setGravity(Gravity.START)
        }

        return Button(context, null, android.R.attr.buttonBarButtonStyle).apply {
            layoutParams = params
            setBackgroundResource(R.drawable.bg_profile_interested_button_selector)
            // Zeroing both the View and TextView minimum sizes lets the button wrap its text
            // instead of keeping the button style's default minimum size.
            minimumWidth = 0
            minWidth = 0
            minimumHeight = 0
            minHeight = 0
            text = item
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_interest_button_color))
            textSize = 14f
            typeface = TypefaceLoader.loadFont(requireContext(), R.font.roboto_medium)
            isAllCaps = false
        }
    }

    private fun hideGalleryPager(empty: Boolean?) {
        // Only null is ignored; any Boolean, true or false, hides the gallery, and
        // initPhotoGallery is what shows it again.
        empty ?: return
        binding.body.containerLayout.visibility = View.GONE
    }

    private fun initHeader(pair: Pair<String, String>?) {
        // The pair's first value goes to the subtitle and the second to the title.
        pair ?: return
        binding.subtitle.text = pair.first
        binding.title.text = pair.second
    }

    private fun initPhotoGallery(galleryItems: Pair<List<Photo>, Int>?) {
        galleryItems ?: return
        // The Int is the adapter's starting position. Each emission builds a new adapter and
        // layout manager and makes the container visible.
        val (photos, position) = galleryItems

        val photoAdapter = PhotoAdapter(photos, position,
            object : PhotoAdapter.OnPhotoClickListener {
                override fun onPhotoClick(photo: Photo, position: Int) {
                    // Opens the slideshow at the clicked photo; its result returns through
                    // resultLauncher.
                    val intent = MySlideshowActivity.newIntent(requireActivity(), position)
                    resultLauncher.launch(intent)
                }
            })

        binding.body.recyclerView.adapter = photoAdapter
        binding.body.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.body.containerLayout.visibility = View.VISIBLE
    }

    private fun openResultListener() {
        // The listener is bound to this fragment's lifecycle and listens on parentFragmentManager,
        // the same manager showInterestsDesiresDialog uses. A missing string list arrives as null
        // and is passed on unchanged.
        parentFragmentManager.setFragmentResultListener(
            "RK_MAE_INTERESTS_DESIRES_DIALOG_FRAGMENT",
            this
        ) { _, result ->
            val params = result.getStringArrayList("ARG_OPTIONS_PARAMS")
            viewModel.updateMyProfile(params, null, null)
        }
    }

    override fun onEditRequested() {
        viewModel.showRelationshipStatusEdit()
    }

    override fun refresh() {
        viewModel.refresh()
    }

    override fun onEditInfoConfirmed(
        manageProfileParams: HashMap<String, Any?>,
        relationshipStatus: MyProfileFormOption?,
        elreToOption: DiscreetOption?,
        elreTo: String?
    ) {
        // Generics are erased, so this cast performs no runtime check on the map's values; entries
        // holding null stay in the map.
        @Suppress("UNCHECKED_CAST")
        viewModel.updateDiscreetPersonaInfo(
            manageProfileParams as HashMap<String, Any>,
            relationshipStatus,
            elreToOption,
            elreTo
        )
    }

    /**
     * refresh() is called before the observers are attached. Each line maps one view model stream
     * to the render method that applies it to the binding.
     */
    private fun bindViewModel() = with(viewModel) {
        refresh()

        observeNonNull(loading, ::showLoading)
        observeNonNull(error, ::showError)
        observeNonNull(avatar, ::loadMyProfileHeaderImage)
        observeNonNull(featuredAvatar, ::loadMyProfileImage)
        observeNonNull(profileBadge, ::showProfileBadge)
        observeNonNull(slideshowPhotos, ::initPhotoGallery)
        observeNonNull(noSlideshowPhotos, ::hideGalleryPager)

        observeNonNull(greetingText, ::showGreetingTextView)
        observeNonNull(aboutMeText, ::showAboutMeTextView)
        observeNonNull(interestsData, ::setInterestsUiData)
        observeNonNull(modalState, ::navigateProfileInfoFragment)
        observeNonNull(verificationBadge, ::onVerifiedLoaded)
        observeNonNull(nicknameAndLocation, ::initHeader)
        observeNonNull(locationLabel, ::onMyProfileAgeUpdated)
        observeNonNull(aboutMeError, ::showAboutMeError)
        observeNonNull(greetingError, ::showGreetingError)

        observeNonNull(greetingInitial, ::showGreetingEditText)
        observeNonNull(aboutMeEdit, ::showAboutMeEditText)

        observeNonNull(interestsForm, ::showInterestsDesiresDialog)
    }

    private fun navigateProfileInfoFragment(modalState: MyProfileState?) {
        // The replaced fragment is hosted in page_container through childFragmentManager, which
        // throws if the fragment is no longer attached, hence the isAdded check.
        modalState ?: return

        // Used as an expression, so this when must cover every MyProfileState subtype.
        val fragment: Fragment = when (modalState) {
            is MyProfileState.RelationshipStatusState -> {
                MyProfileEditInfoFragment.newInstance(
                    modalState.modelMap,
                    modalState.relationshipStatusForm,
                    modalState.elreToUiData,
                    modalState.relationshipStatusTooltip
                )
            }

            is MyProfileState.ProfileInfoState -> {
                MyProfileInfoFragment.newInstance(
                    modalState.modelMap,
                    modalState.uiData
                )
            }
        }

        if (isAdded) {
            childFragmentManager.beginTransaction()
                .replace(R.id.page_container, fragment)
                .commit()
        }
    }

    private fun onVerifiedLoaded(verificationBadgeModel: VerificationBadgeModel?) {
        verificationBadgeModel ?: return

        val view = binding.image
        with(verificationBadgeModel) {
            view.visibility = if (shouldShow) View.VISIBLE else View.GONE
            // Without an icon resource, visibility is still updated but the previous image stays.
            // The !! is needed because a property of the model cannot be smart-cast.
            if (iconRes != null) {
                view.setImageResource(iconRes!!)
            }
        }
    }

    private fun loadMyProfileHeaderImage(headerState: Pair<String?, Int>?) {
        headerState ?: return
        // Picasso shows the placeholder resource while loading, and also when the URL is null,
        // since no request is made then.
        Picasso.get()
            .load(headerState.first)
            .placeholder(headerState.second)
            .into(binding.photo)
    }

    private fun loadMyProfileImage(states: Triple<String?, Int, String?>?) {
        states ?: return

        // The avatar is resized to a square of the avatar dimension; the Triple's third value
        // becomes its content description.
        val imageSize = resources.getDimension(R.dimen.myprofile_avatar_size).toInt()
        Picasso.get()
            .load(states.first)
            .placeholder(states.second)
            .resize(imageSize, imageSize)
            .into(binding.actions.imageLeft)

        binding.actions.imageLeft.contentDescription = states.third
    }

    private fun setInterestsUiData(interestsUiData: InterestsUiData?) {
        interestsUiData ?: return

        // One animation instance is shared by all buttons: each scales from 40% to full size
        // around its centre over 400 ms, slowing toward the end.
        val animation: Animation = ScaleAnimation(
            0.4f, 1.0f, 0.4f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
        }

        with(binding.media) {
            countText.text = interestsUiData.title
            titleText.text = interestsUiData.description

            // Without a tooltip the info icon is hidden; otherwise tapping it shows the tooltip in
            // a balloon above the icon.
            if (interestsUiData.tooltip == null) {
                iconImage.visibility = View.GONE
            } else {
                iconImage.visibility = View.VISIBLE
                iconImage.setOnClickListener { view ->
                    view.showBalloonAlignTop(interestsUiData.tooltip, this@MyProfileFragment)
                }
            }

            // Cleared first so a repeated emission replaces the buttons instead of appending
            // duplicates.
            tagLayout.removeAllViews()

            interestsUiData.items.forEach { item ->
                val button = createInterestButton(item)

                tagLayout.addView(button)
                button.startAnimation(animation)
            }
        }
    }

    private fun showProfileBadge(badge: ProfileBadge?) {
        badge ?: return

        // The badge view becomes visible with the first non-null badge and is never hidden again
        // here.
        with(binding.actions.badgeView) {
            setBadge(badge)
            visibility = View.VISIBLE
        }
    }

    /**
     * Read mode: shows the saved text, hides the input, resets the label to the edit hint that
     * onAboutMeActionClick checks for, and closes the keyboard.
     */
    private fun showAboutMeTextView(text: String?) {
        binding.header.titleView.text = text
        binding.header.titleView.visibility = View.VISIBLE
        binding.header.inputLayout.visibility = View.GONE
        binding.header.helperView.setText(R.string.button_tap_edit)
        AMUtils.hideSoftInput(binding.header.inputEditText)
    }

    private fun showGreetingTextView(text: String?) {
        binding.footer.titleView.text = text
        binding.footer.titleView.visibility = View.VISIBLE
        binding.footer.inputLayout.visibility = View.GONE
        binding.footer.helperView.setText(R.string.button_tap_edit)
        AMUtils.hideSoftInput(binding.footer.inputEditText)
    }

    /**
     * Checks for the save label and is used by both the about-me and greeting handlers.
     */
    private fun isAboutMeText(text: CharSequence): Boolean {
        return text == getString(R.string.button_tap_save)
    }

    private fun isEditText(text: CharSequence): Boolean {
        return text == getString(R.string.button_tap_edit)
    }

    private fun showAboutMeError(errorMessage: String?) {
        // Switches to edit mode with an empty field before attaching the error, because
        // showAboutMeEditText overwrites the field's text.
        showAboutMeEditText("")
        binding.header.inputEditText.error = errorMessage
    }

    private fun showGreetingError(errorMessage: String?) {
        showGreetingEditText("")
        binding.footer.inputEditText.error = errorMessage
    }

    /**
     * Edit mode: fills the input, sets the label to the save hint the click handler checks, moves
     * the cursor to the end and opens the keyboard.
     */
    private fun showAboutMeEditText(text: String?) {
        binding.header.inputEditText.setText(text)
        binding.header.inputLayout.visibility = View.VISIBLE
        binding.header.titleView.visibility = View.GONE

        binding.header.helperView.setText(R.string.button_tap_save)
        binding.header.inputEditText.setSelection(binding.header.inputEditText.length())
        AMUtils.showKeyboard(binding.header.inputEditText)
    }

    private fun showGreetingEditText(text: String?) {
        binding.footer.inputEditText.setText(text)
        binding.footer.inputLayout.visibility = View.VISIBLE
        binding.footer.titleView.visibility = View.GONE

        binding.footer.helperView.setText(R.string.button_tap_save)
        binding.footer.inputEditText.setSelection(binding.footer.inputEditText.length())
        AMUtils.showKeyboard(binding.footer.inputEditText)
    }

    private fun showInterestsDesiresDialog(form: MyProfileForm?) {
        // parentFragmentManager throws when the fragment is not attached, so the dialog is shown
        // only while added.
        if (form != null && isAdded) {
            val dialog = InterestsDialogFragment.newInstance(
                form.options,
                form.defaultValues
            )

            dialog.show(
                parentFragmentManager,
                "TAG_MAE_INTERESTS_DESIRES_DIALOG_FRAGMENT"
            )
        }
    }

    /**
     * The badge section serves as the error panel; the gallery and main container are hidden while
     * it shows, and the throwable is logged.
     */
    private fun showError(throwable: Throwable?) {
        binding.badge.root.visibility = View.VISIBLE
        binding.gallery.root.visibility = View.GONE
        binding.container.visibility = View.GONE

        Logger.logError(throwable)
    }

    /**
     * The gallery root serves as the loading view. true shows it and hides the container, false
     * does the reverse, and either value hides the error panel.
     */
    private fun showLoading(show: Boolean?) {
        show ?: return
        binding.gallery.root.visibility = if (show) View.VISIBLE else View.GONE
        binding.container.visibility = if (show) View.GONE else View.VISIBLE
        binding.badge.root.visibility = View.GONE
    }
}
