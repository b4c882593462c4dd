/*
 * Loads, pages and deletes mail threads for a MailListView, using repositories resolved through
 * ServiceLocator and keeping every RxJava subscription in one CompositeDisposable that destroy
 * disposes. setLoading fetches the first page from offset zero and hands it to handleLoaded, while
 * hideProgress fetches the next page from loadedCount and appends it. loadedCount is therefore
 * reset on each fresh load and grows with each page. mailType selects the API key for both fetches
 * and changes only through setMailType. A bulk delete counts its outstanding requests in
 * pendingRequests and reloads when the last one ends.
 */
package app.messages.ui;

import app.inject.ServiceLocator;
import logging.Logger;
import app.repository.MessagingRepository;
import app.callback.CompletionCallback;
import io.reactivex.disposables.CompositeDisposable;
import app.callback.RequestCallback;

import kotlin.Lazy;

import com.norravel.ashleymadison.xgen.data.model.conversation.MessageCostModel;
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel;
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageListPresenterImpl implements MailScreen {
   private final MailListView view;
   private final Profile profile;
   /**
    * Threads received since the last setLoading, used as the next page's offset; for example, a
    * first page of 30 makes the next request start at 30.
    */
   private int loadedCount = 0;
   /**
    * Set by refreshScreen so the next handleLoaded reports zero private requests; cleared after
    * that load.
    */
   private boolean resetOnNextLoad;
   private final Lazy<ProfileRepository> profileRepository;
   /**
    * Deletes still outstanding from setThreads.
    */
   private int pendingRequests;
   private MailModel.MailType mailType;
   private final Lazy<MessagingRepository> messagingRepository;
   private final CompositeDisposable disposables;

   MessageListPresenterImpl(MailListView view, Profile profile) {
      this.messagingRepository = ServiceLocator.inject(MessagingRepository.class);
      this.disposables = new CompositeDisposable();
      this.pendingRequests = 0;
      this.resetOnNextLoad = false;
      this.profileRepository = ServiceLocator.inject(ProfileRepository.class);
      this.view = view;
      this.profile = profile;
      this.mailType = MailModel.MailType.INBOX;
      // Runs during construction, so the profile must be non-null here.
      this.fetchMessageCost();
   }

   /**
    * Applies only to pages appended by hideProgress; the first page from setLoading is shown
    * unfiltered.
    */
   private void filterPrivatePhotos(MailModel mailModel) {
      if (this.mailType == MailModel.MailType.PRIVATE_PHOTOS) {
         // Iterate over a copy so removing from the original list is safe
         MailModel copy = mailModel.clone(new MailModel());
         for(int i = 0; i < copy.threads.size(); ++i) {
            if (!copy.threads.get(i).getProfile().hasPrivatePhotos()) {
               // Removes the matching object from the original list. hideProgress has already
               // added the unfiltered size to loadedCount, so the offsets still follow the
               // server's count.
               mailModel.threads.remove(copy.threads.get(i));
            }
         }

      }
   }

   private void handleLoaded(MailModel response) {
      // setLoading reset the counter to 0, so after this it equals the first page's size.
      this.loadedCount += response.threads.size();
      // For example, after a rollup refresh a response reporting 4 private requests passes 0 to
      // the view.
      int requestCount = this.resetOnNextLoad ? 0 : response.privateRequestCount;
      // A full page of 30 means more may follow
      boolean hasMore = response.threads.size() == 30;
      this.view.setSelectionEnabled(!response.threads.isEmpty());
      this.view.showThreads(response.threads, requestCount, hasMore);
      this.view.setSelectMode(false);
      this.view.setSwipeEnabled(false);
      this.view.scrollToTop();
      // Resets scroll paging so the next load-more request starts from this new first page.
      this.view.reload();
      this.resetOnNextLoad = false;
      // The scam warning is passed on only for the inbox; other mail types leave the flag alone.
      if (this.mailType == MailModel.MailType.INBOX) {
         this.view.setDragLocked(response.showScamWarning);
      }

   }

   @Override
   public void showThreadActions(MailThread thread, int position) {
      Profile profile = thread.getProfile();
      // An available profile opens by pnum; otherwise the profile-not-found screen is shown.
      if (profile.isAvailable()) {
         this.view.showMessage(profile.getPnum());
      } else {
         this.view.showRetry();
      }

   }

   @Override
   public void notifyRangeChanged(int selecteditem, int itemCount) {
      // With 3 of 3 selected the banner offers clear_all with the un-select tag; with 1 of 3 it
      // offers select_all; with 0 selected delete is disabled.
      int textId2 = selecteditem == itemCount ? R.string.clear_all : R.string.select_all;
      String tag = selecteditem == itemCount ? "TAG_UN_SELECT_ALL" : "TAG_SELECT_ALL";
      boolean enabled = selecteditem > 0;
      this.view.showBanner(textId2, tag, enabled);
   }

   @Override
   public void setMailType(MailModel.MailType mailType) {
      // Choosing the current type does nothing and starts no reload.
      if (mailType != this.mailType) {
         this.mailType = mailType;
         if (mailType == MailModel.MailType.INBOX) {
            this.view.showPageNumber(R.string.show_all);
         } else {
            this.view.showPageNumber(mailType.getStringId());
         }

         this.setLoading(true, false);
      }

   }

   @Override
   public void setLoading(boolean loading, boolean isBackground) {
      // Resets the paging offset. loading controls the panel, and isBackground decides whether an
      // exception thrown while applying the result is logged and swallowed or allowed to
      // propagate.
      this.loadedCount = 0;
      this.view.setSelectMode(loading);
      this.disposables.add(this.messagingRepository.getValue().getMails(this.mailType.getApiKey(), 0).subscribeWith(new RequestCallback<MailModel>() {
         @Override
         public void onSuccess(MailModel response) {
            if (isBackground) {
               try {
                  MessageListPresenterImpl.this.handleLoaded(response);
               } catch (Exception e) {
                  Logger.logError(e, "error updating messaging list from background");
               }
            } else {
               MessageListPresenterImpl.this.handleLoaded(response);
            }

         }

         @Override
         public void onError(Throwable error) {
            // A failed load shows the error dialog, hides the panel and loading dialog, and stops
            // the refresh spinner.
            MessageListPresenterImpl.this.view.clearSelectionView();
            MessageListPresenterImpl.this.view.setSelectMode(false);
            MessageListPresenterImpl.this.view.setSwipeEnabled(false);
            MessageListPresenterImpl.this.view.scrollToTop();
         }
      }));
   }

   @Override
   public void destroy() {
      this.disposables.dispose();
   }

   @Override
   public void showThreadDetails(MailThread thread, int position) {
      // Deletes the messages for the thread's pnum behind a loading dialog, and removes the row
      // only on success.
      this.view.setSwipeEnabled(true);
      String pnum = thread.getProfile().getPnum();
      this.disposables.add(this.messagingRepository.getValue().deleteMessage(pnum).subscribeWith(new CompletionCallback() {
         @Override
         public void onComplete() {
            MessageListPresenterImpl.this.view.setThreadCount(position);
            MessageListPresenterImpl.this.view.setSwipeEnabled(false);
         }

         @Override
         public void onError(Throwable error) {
            MessageListPresenterImpl.this.view.clearSelectionView();
            MessageListPresenterImpl.this.view.setSwipeEnabled(false);
         }
      }));
   }

   @Override
   public void setUnreadCount(int size) {
      // Two or more threads get one confirmation message, and one or zero get the other.
      if (size > 1) {
         this.view.hideLoading();
      } else {
         this.view.notifyDataChanged();
      }

   }

   @Override
   public void showProgress() {
      if (this.profile.isBillable()) {
         this.view.showLoading();
      }

   }

   @Override
   public void showThreadOptions(MailThread thread, int position) {
      Profile profile = thread.getProfile();
      if (profile.isBlocked()) {
         this.view.showProfile(profile);
      } else if (this.profile.isReportBlockedUserEnable() && profile.isBlockedByOtherUser() || profile.isAvailable()) {
         thread.markAsRead();
         this.view.replaceThread(position, thread);
         this.view.setProfileState(new ProfileState(profile, -1));
         Map hashMap = new HashMap();
         hashMap.put("userto", profile.getPnum());
         hashMap.put("unread_message", thread.getUnreadCount() > 0 ? "yes" : "no");
      } else {
         this.view.showRetry();
      }

   }

   @Override
   public void hideProgress() {
      // Appends the page at the loadedCount offset. On error, reload resets the scroll listener so
      // a later scroll can request the page again.
      this.disposables.add(this.messagingRepository.getValue().getMails(this.mailType.getApiKey(), this.loadedCount).subscribeWith(new RequestCallback<MailModel>() {
         @Override
         public void onSuccess(MailModel response) {
            // Counts the unfiltered size, before filterPrivatePhotos removes threads.
            MessageListPresenterImpl.this.loadedCount = MessageListPresenterImpl.this.loadedCount + response.threads.size();
            boolean hasMore = response.threads.size() == 30;
            MessageListPresenterImpl.this.filterPrivatePhotos(response);
            MessageListPresenterImpl.this.view.showFilteredThreads(response.threads, hasMore);
         }

         @Override
         public void onError(Throwable error) {
            MessageListPresenterImpl.this.view.clearSelectionView();
            MessageListPresenterImpl.this.view.reload();
         }
      }));
   }

   @Override
   public void setProfile(Profile profile) {
      // Deletes the blocked profile, then reloads from the first page; on failure it shows the
      // error and hides the panel.
      this.view.setSelectMode(true);
      this.disposables.add(this.profileRepository.getValue().deleteProfileAndRefresh(profile.getPnum()).subscribeWith(new CompletionCallback() {
         @Override
         public void onComplete() {
            MessageListPresenterImpl.this.setLoading(true, false);
         }

         @Override
         public void onError(Throwable error) {
            MessageListPresenterImpl.this.view.clearSelectionView();
            MessageListPresenterImpl.this.view.setSelectMode(false);
         }
      }));
   }

   @Override
   public void setThreads(List<MailThread> threads) {
      this.view.setSwipeEnabled(true);
      // count is captured for the callbacks. Both completion and error call onRequestFinished, so
      // one failed delete does not block the reload.
      int count = this.pendingRequests = threads.size();

      // One delete request per thread; the list reloads once all have finished
      for (MailThread thread : threads) {
         String pnum = thread.getProfile().getPnum();
         this.disposables.add(this.messagingRepository.getValue().deleteMessage(pnum).subscribeWith(new CompletionCallback() {
            @Override
            public void onComplete() {
               MessageListPresenterImpl.this.onRequestFinished(count);
            }

            @Override
            public void onError(Throwable error) {
               MessageListPresenterImpl.this.onRequestFinished(count);
            }
         }));
      }

   }

   @Override
   public void refreshScreen() {
      // The flag makes the next handleLoaded report zero private requests.
      this.resetOnNextLoad = true;
      this.setLoading(true, false);
   }

   @Override
   public void showError() {
      // Refreshes the profile state and then reloads with private requests zeroed.
      this.view.setSelectMode(true);
      this.disposables.add(this.profileRepository.getValue().fetchProfileState().subscribeWith(new CompletionCallback() {
         @Override
         public void onComplete() {
            MessageListPresenterImpl.this.refreshScreen();
         }

         @Override
         public void onError(Throwable error) {
            MessageListPresenterImpl.this.view.clearSelectionView();
            MessageListPresenterImpl.this.view.setSelectMode(false);
         }
      }));
   }

   /**
    * For example, with 3 deletes the third completion brings the counter to 0, which reloads the
    * list and calls showRefreshing because count is above 1; a single delete calls
    * showEmptyMessage instead.
    */
   private void onRequestFinished(int count) {
      --this.pendingRequests;
      if (this.pendingRequests == 0) {
         this.setLoading(false, false);
         if (count > 1) {
            this.view.showRefreshing();
         } else {
            this.view.showEmptyMessage();
         }
      }

   }

   /**
    * Requests the cost only for billable profiles while the shared static cost is still 0;
    * failures are only logged.
    */
   private void fetchMessageCost() {
      MessageCostModel messageCostModel = MessageCostModel.INSTANCE;
      if (this.profile.isBillable() && MessageCostModel.messageCost == 0) {
         this.disposables.add(this.messagingRepository.getValue().getMessageCost(this.profile.getPnum()).subscribeWith(new RequestCallback<MessageCostModel>() {
            @Override
            public void onSuccess(MessageCostModel response) {
               messageCostModel.setNormalMessageCost(MessageCostModel.messageCost);
            }

            @Override
            public void onError(Throwable error) {
               Logger.logError(error, "getMessageCost#onFailure");
            }
         }));
      }

   }
}
