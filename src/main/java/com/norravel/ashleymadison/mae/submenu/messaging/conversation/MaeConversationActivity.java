/*
 * Runs a conversation screen that stacks three fragments, gives each its own presenter, and then
 * serves as the shared view callback those presenters use to launch screens, show dialogs and
 * report results. onCreate reads the other member's profile, an optional ProfileState and a gifts
 * flag from the launching intent, and loads the signed-in profile from the repository. It then
 * builds the presenters around reused or new fragments, registers fragment-result listeners and a
 * gifts-action observer, and finally registers a local broadcast receiver. Broadcasts and activity
 * results are passed on to the presenters, which all share the same two profiles. When the screen
 * ends, it hands a ProfileState back to its caller under result codes 100, 101 or 102.
 */
package com.norravel.ashleymadison.mae.submenu.messaging.conversation;

import app.alertdialog.ClickListener;
import app.alertdialog.RateAppDialogFragment;
import app.alertdialog.ShareSettingsFragment;

import app.analytics.AnalyticsManager;

import app.binding.FrameStackBinding;

import app.conversation.ConversationPresenter;
import app.conversation.ConversationPresenter2;
import app.conversation.ConversationProfilePresenter;

import app.conversation.dialogs.ConversationFragment;
import app.conversation.dialogs.ConversationInputFragment;
import app.conversation.dialogs.VerificationOptionsFragment;

import app.core.AMUtils;
import app.core.RatingPromptManager;

import app.credits.ui2.CreModalFragment;

import app.dialogs.SendMessageEncourageDialog;

import com.norravel.ashleymadison.xgen.ui.viewprofile.model.SendMsgEncourageDescription;

import app.evmevo.EvmeVoDialog;

import app.gifts.ConversationViewModel;
import app.gifts.GiftsBottomSheetDialogFragment;
import app.gifts.GiftsEvent;
import app.profile.model.MessageFeatures;
import com.google.gson.Gson;

import app.inject.ServiceLocator;

import app.mail.ui.MailMessageView;
import app.mail.ui.ProfileDetailView;
import app.mail.ui.ProfilePresenter;
import app.mail.ui.ProfileScreenView;

import app.rebuy.RebuyFragment;

import app.repository.KeyExchangeRepository;

import app.ui.common.DialogExtensionsKt;

import app.util2.ProfileBroadcaster;

import app.viewmodel.ViewModelInjector;

import app.rx.DisposableBag;

import tracing.ClickTracer;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Lazy;

import upsell.BonusUpsellFragment;

import com.norravel.ashleymadison.R;
import com.norravel.ashleymadison.xgen.data.model.conversation.MessageCostModel;
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription;
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage;
import com.norravel.ashleymadison.xgen.data.model.photo.Photo;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;
import com.norravel.ashleymadison.xgen.data.model.translation.ReportProfileTranslationData;
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository;
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository;
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity;
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity;
import com.norravel.ashleymadison.xgen.ui.emailverification.EmailVerificationDialogFragment;
import com.norravel.ashleymadison.xgen.ui.error.ProfileNotFoundActivity;
import com.norravel.ashleymadison.xgen.ui.reportuser.MaeReportUserActivity;
import com.norravel.ashleymadison.xgen.ui.slideshow.SlideshowActivity;
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity;
import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ProfileScreenView so the presenters built in onCreate can call back into the
 * activity, and ClickListener so the info dialog opened with request code 105 can report its taps.
 */
public class MaeConversationActivity extends BaseActivity implements
    ProfileScreenView, ClickListener {

  //region Controls
  private FrameStackBinding binding;
  //endregion

  //region Fields
  private ProfilePresenter profilePresenter;
  /**
   * Holds the ConversationPresenter bound to ConversationFragment; most broadcast message events
   * and the delete action are routed here.
   */
  private MailMessageView mailMessageView;
  /**
   * Holds the ConversationPresenter2 bound to ConversationInputFragment; dialog results, gifts,
   * camera and EvmeVo results are routed here.
   */
  private ProfileDetailView profileDetailView;
  /**
   * Set by resetProfileView and cleared by onProfileSelected, so repeated loading requests open
   * only one loading dialog until it is hidden.
   */
  private boolean loadingShown;
  /**
   * Each dependency is a kotlin Lazy, so the instance is resolved on the first getValue call,
   * which happens in onCreate.
   */
  private final Lazy<ProfileRepository> profileRepository = ServiceLocator.inject(
      ProfileRepository.class);
  private final Lazy<KeyExchangeRepository> keyExchangeRepository = ServiceLocator.inject(
      KeyExchangeRepository.class);
  private final Lazy<TranslationsRepository> translationsRepository = ServiceLocator.inject(
      TranslationsRepository.class);
  private final Lazy<RatingPromptManager> ratingPromptManager = ServiceLocator.inject(
      RatingPromptManager.class);
  private final Lazy<ProfileBroadcaster> profileBroadcaster = ServiceLocator.inject(
      ProfileBroadcaster.class);
  private final Lazy<AnalyticsManager> analyticsManager = ServiceLocator.inject(
      AnalyticsManager.class);
  /**
   * Its recipient is set in onCreate, and its gift actions are observed by onGiftsState.
   */
  private final Lazy<ConversationViewModel> conversationViewModel = ViewModelInjector.create(this, ConversationViewModel.class);
  /**
   * The receiver dereferences all three presenter fields. It is registered only at the end of
   * onCreate, after they are assigned, and unregistered in onDestroy.
   */
  private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast with no action becomes the empty string, which matches no case and is ignored;
      // switching directly on a null String would throw NullPointerException.
      switch (intent.getAction() == null ? "" : intent.getAction()) {
        case "com.norravel.ashleymadison.action.MESSAGE_SENT": {
          // The new message arrives as JSON in the new_message extra and is parsed by
          // MailMessage.fromJson before it is opened.
          String messageString = intent.getStringExtra("new_message");
          mailMessageView.openMessage(MailMessage.fromJson(messageString));
          break;
        }
        case "com.norravel.ashleymadison.action.CONVERSATION_UPDATED": {
          mailMessageView.onMessageBack();
          break;
        }
        // This action uses a different prefix from the others, and the string must match the one
        // added in buildReceiverFilter exactly or it is never delivered.
        case "com.ashleymadison.mobile.action.MESSAGE_RECEIVED": {
          String pnum = intent.getStringExtra("pnum");
          mailMessageView.showMessageTitle(pnum);
          break;
        }
        case "com.norravel.ashleymadison.action.MY_PROFILE_UPDATED": {
          // An update to the signed-in profile reaches the profile presenter and the input
          // presenter only; the message presenter is not told.
          Profile myProfile = intent.getParcelableExtra("my_profile");
          profilePresenter.onMyProfileUpdated(myProfile);
          profileDetailView.bindDetailProfile(myProfile);
          break;
        }
        case "com.norravel.ashleymadison.action.OTHER_PROFILE_UPDATED": {
          // An update to the other profile reaches all three presenters.
          Profile otherProfile = intent.getParcelableExtra("other_profile");
          profilePresenter.onOtherProfileUpdated(otherProfile);
          mailMessageView.showMessageProfile(otherProfile);
          profileDetailView.showDetailProfile(otherProfile);
          break;
        }
        case "FINISH_ALL_ACTIVITIES": {
          finish();
          break;
        }
      }
    }
  };

  /**
   * The launchers are registered as field initializers, so registration happens before the
   * activity reaches STARTED, which registerForActivityResult requires. Each launcher sends its
   * result to its own handler below.
   */
  private final ActivityResultLauncher<Intent> viewProfileLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), this::onViewProfileResult);
  private final ActivityResultLauncher<Intent> homeLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), this::onHomeResult);
  private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
  private final ActivityResultLauncher<Intent> reportLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), this::onReportResult);
  //endregion

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout is set before the intent checks, so content is in place even on the early-finish
    // paths.
    binding = FrameStackBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    Intent intent = getIntent();

    // Without the profile extra nothing can be built. The activity finishes and returns, leaving
    // the presenters null, which is why later handlers check for null.
    if (intent == null || !intent.hasExtra("profile")) {
      finish();
      return;
    }

    // The same MessageCostModel singleton instance is handed to ConversationPresenter2.
    MessageCostModel messageCostModel = MessageCostModel.INSTANCE;
    String showGiftLabelText = getString(R.string.mail_preview_favorite);

    //Profile
    Profile myProfile = profileRepository.getValue().getProfile();
    // profile_state may be absent. The gifts flag defaults to false when the extra is missing.
    Profile profile = intent.getParcelableExtra("profile");
    ProfileState profileState = intent.getParcelableExtra("profile_state");
    boolean shouldShowGiftsSheet = intent.getBooleanExtra("should_show_gifts_sheet",
        false);

    // A missing signed-in profile or a failed parcel read of the other profile also ends the
    // screen before any presenter exists.
    if (myProfile == null || profile == null) {
      finish();
      return;
    }

    // Fragments
    FragmentManager fm = getSupportFragmentManager();
    // After recreation the fragment manager restores the fragments under their tags. Looking them
    // up first means the presenters bind to the fragments actually on screen, because new
    // fragments are only added when savedInstanceState is null.
    VerificationOptionsFragment verificationOptionsFragment;
    verificationOptionsFragment = (VerificationOptionsFragment) fm.findFragmentByTag(
        VerificationOptionsFragment.TAG);
    if (verificationOptionsFragment == null) {
      verificationOptionsFragment = new VerificationOptionsFragment();
    }
    ConversationFragment conversationFragment = (ConversationFragment) fm.findFragmentByTag(
        ConversationFragment.TAG);
    if (conversationFragment == null) {
      conversationFragment = new ConversationFragment();
    }
    ConversationInputFragment conversationInputFragment;
    // The input fragment is looked up and added under TAG2, not TAG; both places must use the same
    // tag for reuse to work.
    conversationInputFragment = (ConversationInputFragment) fm.findFragmentByTag(
        ConversationInputFragment.TAG2);
    if (conversationInputFragment == null) {
      conversationInputFragment = new ConversationInputFragment();
    }

    // Dependencies
    profilePresenter = new ConversationProfilePresenter(verificationOptionsFragment,
        this, profileBroadcaster.getValue(), new DisposableBag(),
        showGiftLabelText, myProfile, profile, profileRepository.getValue());
    // Each presenter gets its own DisposableBag, but all of them share the same myProfile and
    // profile instances.
    mailMessageView = new ConversationPresenter(conversationFragment, this,
        profileRepository.getValue(), ratingPromptManager.getValue(),
        profileBroadcaster.getValue(), new DisposableBag(), myProfile, profile);

    profileDetailView = new ConversationPresenter2(conversationInputFragment, this,
        profileRepository.getValue(), keyExchangeRepository.getValue(),
        translationsRepository.getValue(), ratingPromptManager.getValue(),
        profileBroadcaster.getValue(), analyticsManager.getValue(),
        new DisposableBag(), messageCostModel, myProfile, profile, shouldShowGiftsSheet);
    // The initial state is applied with false. State arriving later, through onNewIntent or a
    // view-profile result, is applied with true.
    if (profileState != null) {
      profilePresenter.setProfileState(profileState, false);
      mailMessageView.updateMessageState(profileState, false);
      profileDetailView.updateDetailState(profileState, false);
    }

    // Fragment results are matched by these request keys, so a dialog must post under exactly one
    // of these strings to reach its handler.
    getSupportFragmentManager().setFragmentResultListener("RK_ALERT_DIALOG_FRAGMENT",
        this, this::onAlertDialogResult);
    getSupportFragmentManager().setFragmentResultListener("RK_SENG_MSG_DIALOG",
        this, this::onSendMessageResult);
    getSupportFragmentManager().setFragmentResultListener("CRE_RESULT",
        this, this::onCreResult);
    getSupportFragmentManager().setFragmentResultListener("EvmeVoResult", this,
        this::onEvmeVoResult);

    // The recipient is taken from the input presenter. Gift actions are observed with this
    // activity as the lifecycle owner, so delivery stops when it is destroyed.
    conversationViewModel.getValue().setRecipient(profileDetailView.getDetailTitle());
    conversationViewModel.getValue().getActions().observe(this, this::onGiftsState);

    // Fragments are added only on first creation. On recreation the restored ones found above are
    // already attached to badgeFrame, contentFrame and rightSummaryCard.
    if (savedInstanceState == null) {
      FragmentTransaction fmt = fm.beginTransaction();
      fmt.add(R.id.badgeFrame, verificationOptionsFragment,
          VerificationOptionsFragment.TAG);
      fmt.add(R.id.contentFrame, conversationFragment, ConversationFragment.TAG);
      fmt.add(R.id.rightSummaryCard, conversationInputFragment, ConversationInputFragment.TAG2);
      fmt.commit();
    }

    // Receiver
    LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
        buildReceiverFilter());
  }

  @Override
  protected void onDestroy() {
    // Pairs with the registration at the end of onCreate so the receiver stops referencing this
    // activity.
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Only profile_state is read from the new intent. A different profile extra is ignored, so the
    // presenters keep the profiles they were built with.
    ProfileState profileState = intent.getParcelableExtra("profile_state");
    if (profileState != null) {
      profilePresenter.setProfileState(profileState, true);
      mailMessageView.updateMessageState(profileState, true);
      profileDetailView.updateDetailState(profileState, true);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Rate App Dialog
    if (ratingPromptManager.getValue().shouldShowPrompt()) {
      RateAppDialogFragment rateAppDialogFragment = new RateAppDialogFragment();
      rateAppDialogFragment.show(getSupportFragmentManager(), "RateAppDialogFragment");
    }
  }

  /**
   * Lists exactly the six actions the receiver's switch handles. A new case must be added both
   * here and in the switch.
   */
  private IntentFilter buildReceiverFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("FINISH_ALL_ACTIVITIES");
    intentFilter.addAction("com.norravel.ashleymadison.action.MY_PROFILE_UPDATED");
    intentFilter.addAction("com.norravel.ashleymadison.action.OTHER_PROFILE_UPDATED");
    intentFilter.addAction("com.norravel.ashleymadison.action.CONVERSATION_UPDATED");
    intentFilter.addAction("com.norravel.ashleymadison.action.MESSAGE_SENT");
    intentFilter.addAction("com.ashleymadison.mobile.action.MESSAGE_RECEIVED");
    return intentFilter;
  }


  /**
   * Opens the gifts sheet only if none is already shown under the "GiftsDialog" tag, and passes an
   * event key and label to the input presenter. commitAllowingStateLoss lets this run after state
   * is saved without IllegalStateException, at the cost that the transaction may be lost.
   */
  @Override
  public void onProfileRefresh() {
    FragmentManager fm = getSupportFragmentManager();
    String tag = "GiftsDialog";
    if (fm.findFragmentByTag(tag) == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      GiftsBottomSheetDialogFragment sheet = new GiftsBottomSheetDialogFragment();
      profileDetailView.showDetailMessage("GIFT_CTA_FROM_CONVO_BUTTON_TAPPED", "Gift CTA from Conversation Button Tapped");
      ft.add(sheet, tag);
      ft.commitAllowingStateLoss();
    }
  }

  /**
   * A result without data is ignored. Code 100 with a state updates all presenters and reloads
   * messages. Code 101 finishes this screen and passes the state up. Any other code is ignored.
   */
  private void onViewProfileResult(ActivityResult result) {
    if (result.getData() == null) {
      return;
    }

    if (result.getResultCode() == 100) {
      ProfileState state = result.getData().getParcelableExtra("profile_state");
      if (state == null) {
        return;
      }
      profilePresenter.setProfileState(state, true);
      mailMessageView.updateMessageState(state, true);
      profileDetailView.updateDetailState(state, true);

      // Refresh the messages on profile return
      mailMessageView.onMessageBack();
    } else if (result.getResultCode() == 101) {
      // Unlike the 100 branch, a null state is not filtered here and is forwarded as is.
      applyProfileState(result.getData().getParcelableExtra("profile_state"));
    }
  }

  /**
   * Returning OK from the home screen tells the message presenter a message was selected.
   */
  private void onHomeResult(ActivityResult result) {
    if (result.getResultCode() == RESULT_OK) {
      mailMessageView.onMessageSelected();
    }
  }

  /**
   * A successful capture reloads the signed-in profile through the input presenter.
   */
  private void onCameraResult(ActivityResult result) {
    if (result.getResultCode() == RESULT_OK) {
      profileDetailView.refreshMyProfile();
    }
  }

  /**
   * The dialog uses the translated thanks and success texts when the report screen returned them;
   * otherwise it falls back to string resources. Request code 105 routes the dialog's taps to
   * onSelected and onClick.
   */
  private void onReportResult(ActivityResult result) {
    if (result.getResultCode() == RESULT_OK) {
      ReportProfileTranslationData reportProfileTranslationData = null;
      if (result.getData() != null) {
        reportProfileTranslationData = result.getData()
            .getParcelableExtra("report_profile_translation");
      }
      DialogExtensionsKt.showInfoDialog(this,
          reportProfileTranslationData == null ?
              getString(R.string.report_thanks_title) :
              reportProfileTranslationData.getThanks(),
          reportProfileTranslationData == null ?
              getString(R.string.report_success_message) :
              reportProfileTranslationData.getSuccess(),
          R.string.string_OK,
          105
      );
    }
  }

  private void onAlertDialogResult(String resultKey, Bundle bundle) {
    handleDialogResult(bundle);
  }

  /**
   * The bundle is not read; any result under this key navigates home.
   */
  private void onSendMessageResult(String resultKey, Bundle bundle) {
    showNoProfile();
  }

  private void onCreResult(String resultKey, Bundle bundle) {
    handleBundleResult(bundle);
  }

  private void onEvmeVoResult(String resultKey, Bundle bundle) {
    handleEvmeVo(bundle);
  }

  /**
   * Loading opens the loading dialog. Error hides it and shows an alert. Success hides the input
   * presenter's loading and the dialog. Other actions are ignored.
   */
  private void onGiftsState(GiftsEvent.Action action) {
    if (action instanceof GiftsEvent.Action.Loading) {
      resetProfileView();
    } else if (action instanceof GiftsEvent.Action.Error) {
      onProfileSelected();
      onProfileShown();
    } else if (action instanceof GiftsEvent.Action.Success) {
      profileDetailView.hideDetailLoading();
      onProfileSelected();
    }
  }

  // Wraps the header click in the click tracer's enter/exit calls
  private void onDeleteMessageClick(MailMessage mailMessage, View view) {
    // The finally block makes sure the exit call runs even if deleting throws.
    ClickTracer.onClickEnter(view);
    try {
      onDeleteMessage(mailMessage, view);
    } finally {
      ClickTracer.onClickExit();
    }
  }

  /**
   * Shows the loading dialog before deleting, then hides the header avatar.
   */
  private void onDeleteMessage(MailMessage mailMessage, View view) {
    resetProfileView();
    mailMessageView.deleteMessage(mailMessage);
    binding.avatar.getRoot().setVisibility(View.GONE);
  }

  @Override
  public void showProfileMessage(Profile profile, final MailMessage mail) {
    // imageUrl stays null when there is no featured photo or it has no URLs. The placeholder
    // resource supplies the image shown in the meantime.
    Photo photo = profile.getFeaturedPhotoForOther();

    String imageUrl = null;
    if (photo != null && photo.getUrls() != null) {
      imageUrl = photo.getUrls().getLarge();
    }

    Picasso.get()
        .load(imageUrl)
        .fit()
        .centerCrop()
        .placeholder(profile.getPlaceholderAvatarPrimeIncludedResId())
        .into(binding.avatar.avatarImage);
    binding.avatar.nameText.setText(getString(R.string.conversation_header_nickname, profile.getNickname()));
    binding.avatar.getRoot().setVisibility(View.VISIBLE);
    // The lambda captures this mail, so the header button deletes the message that was shown when
    // the header was bound.
    binding.avatar.actionButton.setOnClickListener(view -> onDeleteMessageClick(mail, view));
  }

  @Override
  public void showProfileCard(MessageFeatures features) {
    // The features card is JSON parsed with Gson into the dialog's description. This transaction
    // uses plain commit, so it throws if called after state is saved.
    SendMessageEncourageDialog dialog = SendMessageEncourageDialog.newInstance(
        new Gson().fromJson(features.getCard(), SendMsgEncourageDescription.class));
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.add(dialog, "SendMessageEncourageDialogFragment");
    ft.commit();
  }

  @Override
  public void showProfileLoading() {
    // Ends the screen without setting a new result.
    finish();
  }

  @Override
  public void updateProfileState(ProfileState profileState) {
    // Both branches launch through viewProfileLauncher, so whichever screen opens reports back to
    // onViewProfileResult.
    if (profileState.getProfile().isAvailable()) {
      Intent intent = ViewProfileActivity.createIntent(this, profileState.getProfile().getPnum(),
          profileState);
      viewProfileLauncher.launch(intent);
      return;
    }
    Intent intent = ProfileNotFoundActivity.newIntent(this);
    viewProfileLauncher.launch(intent);
  }

  @Override
  public void hideProfileLoading() {
    // Show the bonus upsell dialog unless it is already shown
    FragmentManager fm = getSupportFragmentManager();
    // The tag acts as a guard against duplicates: a second call while the dialog is attached does
    // nothing.
    String tag = "TAG_BONUS_UPSELL_DIALOG_FRAGMENT";
    if (fm.findFragmentByTag(tag) == null) {
      BonusUpsellFragment dialog = new BonusUpsellFragment();
      FragmentTransaction tx = fm.beginTransaction();
      tx.add(dialog, tag);
      tx.commitAllowingStateLoss();
    }
  }

  @Override
  public void launchIntent(Intent intent) {
    // Sends the intent as a local broadcast instead of starting an activity. If its action is in
    // buildReceiverFilter, this activity's own receiver handles it too.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  @Override
  public void showProfileError() {
    FragmentManager fm = getSupportFragmentManager();
    // The share settings fragment is shown once under this tag; repeated errors are ignored while
    // it is attached.
    String tag = "AutoKeyExchangeDialogFragment";
    if (fm.findFragmentByTag(tag) == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ShareSettingsFragment autoKeyFragment = new ShareSettingsFragment();
      ft.add(autoKeyFragment, tag);
      ft.commitAllowingStateLoss();
    }
  }

  @Override
  public void showProfileTitle(String pnum) {
    // The report screen receives the other member's pnum, and its result comes back to
    // onReportResult.
    Intent intent = new Intent(this, MaeReportUserActivity.class);
    intent.putExtra("other_profile_pnum", pnum);
    reportLauncher.launch(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  @Override
  public void showNoProfile() {
    // The home activity class is chosen from the signed-in profile re-read from the repository at
    // call time, not from the copy taken in onCreate.
    Intent intent = new Intent(this,
        AMUtils.resolveHomeActivity(profileRepository.getValue().getProfile()));
    homeLauncher.launch(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  @Override
  public void showProfileState(ProfileState profileState) {
    // Sets result 100 without finishing, so the caller only sees it when the screen later ends. A
    // later setResult, such as 101 in applyProfileState or 102 in onProfileHidden, replaces it.
    Intent result = new Intent();
    result.putExtra("profile_state", profileState);
    setResult(100, result);
  }

  @Override
  public void showProfileCount(int count) {
    EmailVerificationDialogFragment.show(this, count);
  }

  @Override
  public void resetProfileView() {
    // Returns early while a loading dialog is already shown, so calling this twice opens only one.
    if (loadingShown) {
      return;
    }
    loadingShown = true;
    DialogExtensionsKt.showLoadingDialog(this);
  }

  @Override
  public void onProfileHidden() {
    // Result 102 carries an empty intent with no state.
    setResult(102, new Intent());
    finish();
  }

  public void onProfileAction() {
    // This public entry point can be reached after onCreate finished early, when profilePresenter
    // was never assigned.
    if (profilePresenter != null) {
      profilePresenter.handleProfileAction();
    }
  }

  @Override
  public void onProfileSelected() {
    // The flag is cleared after hiding, so the next resetProfileView opens a fresh dialog.
    DialogExtensionsKt.hideLoadingDialog(this);
    loadingShown = false;
  }

  @Override
  public void onProfileShown() {
    DialogExtensionsKt.showResourceAlertDialog(this, -1);
  }

  @Override
  public void onProfileFailed() {
    FragmentManager fm = getSupportFragmentManager();
    String tag = "RebuyDialog";
    // Also reached from a CRE result containing BUY_CREDITS. The tag keeps a second call from
    // stacking another dialog.
    if (fm.findFragmentByTag(tag) == null) {
      FragmentTransaction ft = fm.beginTransaction();
      RebuyFragment rebuyFragmentDialog = new RebuyFragment();
      ft.add(rebuyFragmentDialog, tag);
      ft.commitAllowingStateLoss();
    }
  }

  @Override
  public void onProfileSaved() {
    // If permission is missing, the answer arrives through onPermissionResult, which handles
    // request code 200 by opening the camera or warning.
    if (hasCameraPermission()) {
      openCamera();
    } else {
      requestCameraPermission();
    }
  }

  @Override
  public void onSelected(int where) {
    // Only code 105, the report confirmation, is handled: it finishes with the presenter's current
    // state under result 101. Other codes are ignored.
    switch (where) {
      // 105: the report confirmation dialog
      case 105:
        applyProfileState(profilePresenter.getProfileState());
        break;
    }
  }

  @Override
  public void onClick(int id, int where, Parcelable payload) {
    // Mirrors onSelected: only code 105 is acted on, and the id and payload are not read.
    switch (where) {
      case 105:
        applyProfileState(profilePresenter.getProfileState());
        break;
    }
  }

  @Override
  public void bindProfile(Profile profile) {
    // Opens the slideshow with a plain startActivity, so no result comes back to this screen.
    Intent intent = SlideshowActivity.newIntent(this, profile.getPnum(), null);
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    Map<String, String> extras = new HashMap<>();
    extras.put("userto", profile.getPnum());
  }

  @Override
  public void clearProfile() {
    // Launched without a launcher, so unlike updateProfileState no result returns to
    // onViewProfileResult.
    startActivity(ProfileNotFoundActivity.newIntent(this));
  }

  @Override
  public void formatProfileText(int id, Object... args) {
    // args fill the resource's format specifiers; for example, a resource "Sent to %1$s" with args
    // ("Sam") shows "Sent to Sam".
    DialogExtensionsKt.showSelfDismissDialog(this, getString(id, args));
  }

  @Override
  public void showCreDescription(CreDescription desc) {
    // A null description, or one without modal info, shows nothing.
    if (desc == null || !desc.isModalInfoAvailable()) {
      return;
    }

    CreModalFragment fragment = CreModalFragment.create(desc,
        CreModalFragment.CreType.PRIVATE_KEYS);
    fragment.show(getSupportFragmentManager(), fragment.getTag());
  }

  private void showCameraPermissionDenied() {
    DialogExtensionsKt.showWarningDialog(this,
        getString(R.string.dialog_sorry_title),
        getString(R.string.camera_permission_denied_message),
        R.string.dialog_ok,
        -1);
  }

  @Override
  public void onPermissionResult(int requestCode, boolean positive) {
    // Any other request code is ignored; 200 pairs with the camera request made in onProfileSaved.
    if (requestCode == 200) {
      if (positive) {
        openCamera();
      } else {
        showCameraPermissionDenied();
      }
    }
  }

  @Override
  public void applyProfileState(ProfileState profileState) {
    // Result 101 with the state, then finish. A caller that handles 101 the way
    // onViewProfileResult does will in turn finish and pass the state further up.
    Intent result = new Intent();
    result.putExtra("profile_state", profileState);
    setResult(101, result);
    finish();
  }

  //region Helpers

  public static Intent newIntent(Activity activity, Profile profile) {
    // CLEAR_TOP is set and only the profile is passed, so the screen opens with no initial state
    // and the gifts flag false.
    Intent intent = new Intent(activity, MaeConversationActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("profile", profile);
    return intent;
  }

  public static Intent newIntentWithState(Activity activity, ProfileState profileState, Boolean shouldShowGiftsSheet) {
    // profileState must be non-null, since its profile fills the required profile extra; the state
    // and gifts flag are added as well.
    Intent intent = new Intent(activity, MaeConversationActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("profile", profileState.getProfile());
    intent.putExtra("profile_state", profileState);
    intent.putExtra("should_show_gifts_sheet", shouldShowGiftsSheet);
    return intent;
  }

  /**
   * The dialog reports back under "EvmeVoResult", which handleEvmeVo handles.
   */
  @Override
  public void showProfileBadge(String badgeUrl, int priorityForceRemaining) {
    FragmentManager fm = getSupportFragmentManager();
    String tag = "EvmeVoDialog";
    // Only one EvmeVo dialog is shown at a time under this tag.
    if (fm.findFragmentByTag(tag) == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      EvmeVoDialog dialog = EvmeVoDialog.newInstance(badgeUrl, priorityForceRemaining);
      ft.add(dialog, tag);
      ft.commitAllowingStateLoss();
    }
  }

  private void handleDialogResult(Bundle result) {
    // The presenters are null when onCreate returned early, so results arriving then are dropped.
    if (profilePresenter == null || profileDetailView == null) {
      return;
    }
    // Missing keys read as 0, which matches no branch. Only the positive button acts; for example,
    // request 102 with BUTTON_POSITIVE calls onDetailShown, while the same request with any other
    // button does nothing.
    int requestCode = result.getInt("ARG_REQUEST_CODE");
    int whichButton = result.getInt("ARG_WHICH_BUTTON");
    if (requestCode == 100
            && whichButton == DialogInterface.BUTTON_POSITIVE) {
      profilePresenter.onPortalConfirmed();
    } else if (requestCode == 101
            && whichButton == DialogInterface.BUTTON_POSITIVE) {
      profilePresenter.onEvmeVoConfirmed();
    } else if (requestCode == 102
            && whichButton == DialogInterface.BUTTON_POSITIVE) {
      profileDetailView.onDetailShown();
    } else if (requestCode == 103
            && whichButton == DialogInterface.BUTTON_POSITIVE) {
      profileDetailView.onDetailBack();
    }
  }

  private void handleEvmeVo(Bundle result) {
    // The priority flag defaults to false and the message may be null when absent; both are passed
    // to the input presenter unchanged.
    boolean isPrioritySelected = result.getBoolean("EvmeVoIsPrioritySelected", false);
    String message = result.getString("EvmeVoMessage");
    profileDetailView.setDetailVisible(isPrioritySelected);
    profileDetailView.showDetailTitle(message);
  }

  private void handleBundleResult(Bundle bundle) {
    // The two keys are checked independently, so a bundle holding both opens the rebuy dialog and
    // also calls requestShowcase.
    if (bundle.containsKey("BUY_CREDITS")) {
      onProfileFailed();
    }
    if (bundle.containsKey("SEND")) {
      profileDetailView.requestShowcase();
    }
  }

  private void openCamera() {
    // Launched through cameraLauncher, so an OK result reloads the signed-in profile in
    // onCameraResult.
    Intent intent = new Intent(this, MaeCameraActivity.class);
    cameraLauncher.launch(intent);
  }

  //endregion
}
