/*
 * Shows the user's mail threads in a swipe-to-refresh RecyclerView and passes user actions to a
 * MailScreen presenter, which calls back into this fragment through MailListView. Setup waits for
 * a profile: onViewCreated uses the repository's cached profile or fetches one, and then
 * setupViews builds the adapter, scroll paging, click handlers, fragment-result listeners, the
 * presenter and a local broadcast receiver, and starts the first load. Results from dialogs and
 * from the conversation activity come back through listeners and are handed to the presenter.
 * onDestroyView unregisters the receiver, disposes the presenter's work and drops the binding.
 */
package app.messages.ui;

import tracing.ClickTracer;
import app.alertdialog.AlertDialogInfo;
import app.binding.ListFragmentBinding;
import app.inject.ServiceLocator;
import app.list.EndlessScrollListener;
import logging.Logger;
import app.messages.callbacks.MessageListCallbacks;
import app.messages.dialog.MailTypeDialog;
import app.ui.common.DialogExtensions2Kt;
import app.ui.common.MessageDialogExtensionsKt;
import ui.keyrequests.KeyRequestRollupFragment;
import verification.VerificationScreenType;
import app.verify.ui.VerifiedMemberDialogFragment;

import kotlin.Lazy;
import kotlin.Unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity;
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel;
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository;
import com.norravel.ashleymadison.xgen.ui.error.ProfileNotFoundActivity;
import com.norravel.ashleymadison.xgen.ui.scaminfo.ProtectYourselfFromScamsInfoFragment;
import com.norravel.ashleymadison.xgen.ui.verification.VerificationActivity;
import com.norravel.ashleymadison.xgen.ui.viewprofile.ViewProfileActivity;

import java.util.List;

public class MessageListFragment extends Fragment implements MailListView, ThreadActionListener, MessageListCallbacks {
   /**
    * Resolved lazily through ServiceLocator; the repository is first read in onViewCreated.
    */
   private final Lazy<ProfileRepository> profileRepository = ServiceLocator.inject(ProfileRepository.class);
   /**
    * Assigned in onAttach only when the attached context implements MessageListHost;
    * setSelectionEnabled and onEmptyActionClick dereference it without a check.
    */
   private MessageListFragment.MessageListHost host;
   /**
    * Non-null only between onCreateView and onDestroyView; callbacks that arrive outside that
    * window must not reach it.
    */
   private ListFragmentBinding binding;
   private Profile profile;
   private MailScreen presenter;
   private MailThreadAdapter adapter;
   private EndlessScrollListener scrollListener;
   /**
    * Records a scam-info request that arrived while the fragment was not resumed; onResume shows
    * the dialog and showScamInfoDialog clears the flag.
    */
   private boolean pendingScamInfo = false;
   /**
    * Both actions trigger the same background reload (isBackground true), so the presenter logs
    * and swallows any exception thrown while applying the result.
    */
   private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         if ("refresh_messaging_list".equals(action)) {
            MessageListFragment.this.presenter.setLoading(false, true);
         }

         if ("com.ashleymadison.mobile.action.MESSAGE_RECEIVED".equals(action)) {
            MessageListFragment.this.presenter.setLoading(false, true);
         }

      }
   };
   /**
    * Registered as a field initializer because the Activity Result API requires registration
    * before the fragment is created; setProfileState launches it.
    */
   private final ActivityResultLauncher<Intent> conversationLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> this.onProfileEditResult(result));

   /**
    * Matches exactly the two actions that onReceive checks.
    */
   private IntentFilter createMessageFilter() {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("refresh_messaging_list");
      intentFilter.addAction("com.ashleymadison.mobile.action.MESSAGE_RECEIVED");
      return intentFilter;
   }

   /**
    * Requires profile and binding to be non-null and runs once, from onViewCreated or
    * onProfileLoaded. The lambdas read presenter only when an event fires, so creating the
    * presenter after them is fine. The receiver is registered last so a broadcast never finds
    * presenter still null.
    */
   private void setupViews() {
      this.adapter = new MailThreadAdapter(this.requireContext(), this.profile, this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
      this.scrollListener = new EndlessScrollListener(layoutManager) {
         @Override
         public void onLoadMore(int page, RecyclerView view) {
            MessageListFragment.this.presenter.hideProgress();
         }
      };
      this.binding.recyclerView.setAdapter(this.adapter);
      this.binding.recyclerView.setLayoutManager(layoutManager);
      this.binding.recyclerView.addOnScrollListener(this.scrollListener);
      this.binding.refreshLayout.setColorSchemeResources(R.color.pink);
      this.binding.refreshLayout.setOnRefreshListener(() -> {
         MessageListFragment.handleRefresh(this);
      });
      this.binding.closeButton.setOnClickListener((v) -> {
         MessageListFragment.handleFilterClick(this, v);
      });
      this.binding.emptyText.setOnClickListener((v) -> {
         MessageListFragment.handleSelectionClick(this, v);
      });
      this.binding.titleText.setOnClickListener((v) -> {
         MessageListFragment.handleDeleteClick(this, v);
      });
      FragmentManager fragmentManager = this.getParentFragmentManager();
      // Both listeners are tied to this fragment's lifecycle, so results are delivered only while
      // it is at least started.
      fragmentManager.setFragmentResultListener("RK_ALERT_DIALOG_FRAGMENT", this, (requestKey, result) -> {
         this.onAlertResult(requestKey, result);
      });
      fragmentManager.setFragmentResultListener("RK_MAE_KEY_REQUEST_ROLLUP_DIALOG_FRAGMENT", this, (requestKey, result) -> {
         this.onRollupResult(requestKey, result);
      });
      // The presenter constructor may request the message cost. showProgress reveals closeButton
      // for billable profiles, and setLoading(true, false) loads the first page with the panel
      // shown.
      this.presenter = new MessageListPresenterImpl(this, this.profile);
      this.presenter.showProgress();
      this.presenter.setLoading(true, false);
      LocalBroadcastManager.getInstance(this.requireContext()).registerReceiver(this.messageReceiver, this.createMessageFilter());
   }

   /**
    * Each handler wraps its action in a ClickTracer trace, and the finally block ends the trace
    * even if the action throws.
    */
   private static void handleRefresh(MessageListFragment fragment) {
      ClickTracer.startTrace();

      try {
         fragment.reloadMessages();
      } finally {
         ClickTracer.endTrace();
      }

   }

   private static void handleFilterClick(MessageListFragment fragment, View v) {
      ClickTracer.startTrace(v);

      try {
         fragment.onFilterClicked(v);
      } finally {
         ClickTracer.endClickTrace();
      }

   }

   private static void handleSelectionClick(MessageListFragment fragment, View v) {
      ClickTracer.startTrace(v);

      try {
         fragment.toggleSelectAll(v);
      } finally {
         ClickTracer.endClickTrace();
      }

   }

   private static void handleDeleteClick(MessageListFragment fragment, View v) {
      ClickTracer.startTrace(v);

      try {
         fragment.onDeleteClicked(v);
      } finally {
         ClickTracer.endClickTrace();
      }

   }

   /**
    * The list stays disabled until scrollToTop re-enables it after the load succeeds or fails.
    */
   private void reloadMessages() {
      this.binding.recyclerView.setEnabled(false);
      this.presenter.setLoading(false, false);
   }

   private void onFilterClicked(View v) {
      this.showFilterDialog();
   }

   private void onDeleteClicked(View v) {
      this.confirmDelete();
   }

   private void onAlertResult(String requestKey, Bundle result) {
      int requestCode = result.getInt("ARG_REQUEST_CODE");
      int whichButton = result.getInt("ARG_WHICH_BUTTON");
      Parcelable parcelable = result.getParcelable("ARG_PARCELABLE");
      // 1001: delete confirmation, 1002: blocked profile dialog; -1 is the positive button
      if (requestCode == 1001 && whichButton == -1) {
         // Requests a delete for every thread that getThreadList returns; the presenter reloads
         // the list once all requests have finished.
         this.presenter.setThreads(this.adapter.getThreadList());
      } else if (requestCode == 1002 && whichButton == -1 && parcelable instanceof Profile) {
         // showProfile puts the blocked Profile into the dialog as its parcelable; the instanceof
         // check skips a missing or different parcelable.
         this.presenter.setProfile((Profile)parcelable);
      }
   }

   /**
    * A positive count limits how many request rows the adapter shows. A count of zero, or a
    * missing key, which getInt reads as 0, triggers refreshScreen, which reloads with the private
    * request count forced to zero.
    */
   private void onRollupResult(String requestKey, Bundle result) {
      int requestCount = result.getInt("ARG_SHOWCASE_REQUESTS_COUNT");
      if (requestCount > 0) {
         this.adapter.setVisibleCount(requestCount);
      } else {
         this.presenter.refreshScreen();
      }

   }

   /**
    * Result 101 with data shows a toast with the profile's nickname when a ProfileState is
    * present. Result 102 reloads the list. Any other result code is ignored.
    */
   private void onProfileEditResult(ActivityResult result) {
      if (result.getResultCode() == 101 && result.getData() != null) {
         ProfileState profileState = (ProfileState)result.getData().getParcelableExtra("profile_state");
         if (profileState != null) {
            this.showToast(this.getString(R.string.scam_text4, profileState.getProfile().getNickname()));
         }
      } else if (result.getResultCode() == 102) {
         this.presenter.setLoading(true, false);
         this.showToast(this.getString(R.string.loading_messages));
      }

   }

   private void onMailTypeSelected(MailModel.MailType mailType) {
      this.presenter.setMailType(mailType);
   }

   /**
    * Returns Unit because it is passed as a Kotlin function. The profile may arrive after
    * onDestroyView has cleared the binding, and in that case views are not set up.
    */
   private Unit onProfileLoaded(Profile profile) {
      this.profile = profile;
      if (this.binding != null) {
         this.setupViews();
      }
      return Unit.INSTANCE;
   }

   private void confirmDelete() {
      // Both paths end in showDialog with request code 1001: more than one thread goes through
      // hideLoading, and one or zero through notifyDataChanged, each with a different message.
      this.presenter.setUnreadCount(this.adapter.getThreadList().size());
   }

   private void showFilterDialog() {
      (new MailTypeDialog(this.requireContext(), android.R.style.Theme_Black, this.profile != null && this.profile.isMale(), (mailType) -> this.onMailTypeSelected(mailType))).show();
   }

   private void toggleSelectAll(View v) {
      // The tag comes from showBanner, which sets "TAG_SELECT_ALL" unless every item is already
      // selected.
      if (v.getTag().equals("TAG_SELECT_ALL")) {
         this.adapter.refreshVisibleThreads();
      } else if (v.getTag().equals("TAG_UN_SELECT_ALL")) {
         this.adapter.clearSelection();
      }

   }

   private void showDialog(String message) {
      // Request code 1001 routes the positive button to the delete branch of onAlertResult.
      DialogExtensions2Kt.showCancellableAlertDialog(this, this.getString(R.string.delete_message), message, R.string.delete, R.string.cancel, true, 1001);
   }

   private void showScamInfoDialog() {
      // Cleared first so that a later onResume does not show the dialog a second time.
      this.pendingScamInfo = false;
      (new ProtectYourselfFromScamsInfoFragment()).show(this.getParentFragmentManager(), "ScamInfoDialogTag");
   }

   private void showToast(String message) {
      MessageDialogExtensionsKt.showToast(this, message);
   }

   @Override
   public void setSelectionEnabled(boolean b) {
      // The presenter passes true only when the loaded page is non-empty.
      this.host.setActionMode(b ? ItemAction.EDIT : ItemAction.HIDE);
   }

   @Override
   public void setDragLocked(boolean locked) {
      // A false value does nothing, and an earlier pending request stays pending.
      if (locked) {
         // Show now if visible, otherwise wait for onResume
         if (this.isResumed() && this.isAdded()) {
            this.showScamInfoDialog();
         } else {
            this.pendingScamInfo = true;
         }
      }

   }

   @Override
   public void showEmptyMessage() {
      if (this.isAdded()) {
         this.showToast(this.getString(R.string.loading_messages));
      }

   }

   @Override
   public void showLoading() {
      // 0 is View.VISIBLE.
      this.binding.closeButton.setVisibility(0);
   }

   @Override
   public void hideLoading() {
      // Asks the user to confirm deleting the messages, and is reached when more than one thread
      // is listed.
      this.showDialog(this.getString(R.string.delete_new_message));
   }

   @Override
   public void onListEmpty() {
      // Reloads the first page with the panel shown.
      this.presenter.setLoading(true, false);
   }

   @Override
   public void clearEmptyState() {
   }

   @Override
   public void showRetry() {
      this.startActivity(ProfileNotFoundActivity.newIntent(this.requireActivity()));
   }

   @Override
   public void showBanner(int textId, String tag, boolean enabled) {
      // emptyText serves as the select-all toggle and carries the tag that toggleSelectAll reads;
      // titleText triggers delete and is dimmed to half alpha and disabled while nothing is
      // selected.
      this.binding.emptyText.setText(textId);
      this.binding.emptyText.setTag(tag);
      this.binding.titleText.setEnabled(enabled);
      this.binding.titleText.setAlpha(enabled ? 1.0F : 0.5F);
   }

   @Override
   public void openProfileSummary(Profile profile, boolean showUnverifiedModal, String location) {
      // The selfie verification screen opens only when the profile needs the verified-member
      // modal, the caller did not request the unverified modal, and an activity is attached; every
      // other case shows the dialog.
      if (profile.shouldShowVerifiedMemberModal() && !showUnverifiedModal && this.getActivity() != null) {
         this.startActivity(VerificationActivity.createIntent(this.getActivity(), VerificationScreenType.SELFIE));
      } else {
         VerifiedMemberDialogFragment.newInstance(showUnverifiedModal, location).show(this.getParentFragmentManager(), "VERIFIED_MEMBER_DIALOG");
      }
   }

   @Override
   public void onPrimaryAction(MailThread thread, int position) {
      this.presenter.showThreadActions(thread, position);
   }

   @Override
   public void onCountChanged(int selected, int count) {
      this.presenter.notifyRangeChanged(selected, count);
   }

   @Override
   public void setProfileState(ProfileState state) {
      // The activity's result comes back through conversationLauncher to onProfileEditResult.
      Intent intent = MaeConversationActivity.newIntentWithState(this.requireActivity(), state, false);
      this.conversationLauncher.launch(intent);
   }

   @Override
   public void onThreadChecked(MailThread thread, int position) {
      this.presenter.showThreadDetails(thread, position);
   }

   @Override
   public void reload() {
      // Resets the endless-scroll state so paging starts over after a reload or a failed page
      // fetch.
      this.scrollListener.reset();
   }

   @Override
   public void showProfile(Profile profile) {
      // Request code 1002, together with the Profile passed as the parcelable, sends the positive
      // button to presenter.setProfile in onAlertResult.
      DialogExtensions2Kt.showAlertDialog(this, new AlertDialogInfo(this.getString(R.string.ok), this.getString(R.string.profile_not_found_message), -1, -1, R.string.ok, -1, null, -1, -1, true, true, profile, 1002));
   }

   @Override
   public void onOpenThread(MailThread thread, int position) {
      this.presenter.showThreadOptions(thread, position);
   }

   @Override
   public void clearSelectionView() {
      MessageDialogExtensionsKt.showErrorDialog(this, true, -1);
   }

   @Override
   public void showThreads(List<MailThread> threads, int privateRequestCount, boolean hasMore) {
      this.adapter.submitThreads(threads, privateRequestCount, hasMore);
      // 8 is View.GONE.
      this.binding.toolbar.setVisibility(8);
   }

   @Override
   public void notifyDataChanged() {
      this.showDialog(this.getString(R.string.delete_all_new_messages));
   }

   @Override
   public void showPageNumber(int pageNumber) {
      // The presenter passes a string resource id here, not a number to format.
      this.binding.subtitleText.setText(pageNumber);
   }

   @Override
   public void onEmptyActionClick() {
      this.host.onCloseRequested();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof MessageListFragment.MessageListHost) {
         this.host = (MessageListFragment.MessageListHost)context;
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = ListFragmentBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The receiver is unregistered and the presenter's subscriptions are disposed before the
      // binding is cleared, so no callback reaches a null binding.
      LocalBroadcastManager.getInstance(this.requireContext()).unregisterReceiver(this.messageReceiver);
      MailScreen presenter = this.presenter;
      if (presenter != null) {
         presenter.destroy();
      }

      this.binding = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.pendingScamInfo) {
         this.showScamInfoDialog();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Null when the repository has no cached profile yet.
      this.profile = this.profileRepository.getValue().getProfile();
      if (this.profile == null) {
         // No cached profile yet: load it first, then set up the list
         this.profileRepository.getValue().fetchProfile((profile) -> this.onProfileLoaded(profile), (error) -> {
            Logger.logError(error);
            return Unit.INSTANCE;
         }, true);
      } else {
         this.setupViews();
      }

   }

   @Override
   public void setSelectMode(boolean b) {
      // Shows the panel while a load started with loading true is running; 0 is VISIBLE and 8 is
      // GONE.
      this.binding.panel.getRoot().setVisibility(b ? 0 : 8);
   }

   @Override
   public void setThreadCount(int position) {
      // Removes the row whose single delete completed.
      this.adapter.removeItem(position);
   }

   @Override
   public void onFirstHeaderAction() {
      this.presenter.showError();
   }

   @Override
   public void showFilteredThreads(List<MailThread> items, boolean hasMore) {
      this.adapter.appendItems(items, hasMore);
   }

   @Override
   public void replaceThread(int position, MailThread thread) {
      this.adapter.replaceThread(position, thread);
   }

   @Override
   public void scrollToTop() {
      // Stops the refresh spinner and re-enables the list that reloadMessages disabled.
      this.binding.refreshLayout.setRefreshing(false);
      this.binding.recyclerView.setEnabled(true);
   }

   @Override
   public void showMessage(String pnum) {
      this.startActivity(ViewProfileActivity.createIntent(this.requireActivity(), pnum, null));
   }

   @Override
   public void setSwipeEnabled(boolean b) {
      // true shows a blocking loading dialog and false dismisses it; the presenter pairs the two
      // around each request.
      if (b) {
         DialogExtensions2Kt.showLoadingDialog(this);
      } else {
         DialogExtensions2Kt.dismissLoadingDialog(this);
      }

   }

   /**
    * Not part of any interface. The adapter is null before setupViews, so calls made earlier are
    * ignored.
    */
   public void setSelectionEnabled2(boolean b) {
      MailThreadAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.setSelectMode(b);
         this.binding.toolbar.setVisibility(b ? 0 : 8);
      }

   }

   @Override
   public void onSecondHeaderAction() {
      KeyRequestRollupFragment rollupFragment = new KeyRequestRollupFragment();
      // Shown on the parent fragment manager, where setupViews registered the rollup result
      // listener.
      rollupFragment.show(this.getParentFragmentManager(), KeyRequestRollupFragment.TAG);
   }

   @Override
   public void showRefreshing() {
      // Called from asynchronous completions, so it checks isAdded before using resources.
      if (this.isAdded()) {
         this.showToast(this.getString(R.string.no_new_messages_found));
      }

   }

   /**
    * Implemented by the activity the fragment attaches to.
    */
   public interface MessageListHost {
      void setActionMode(ItemAction action);

      void onCloseRequested();
   }
}
