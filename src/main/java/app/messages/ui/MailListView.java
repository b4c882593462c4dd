/*
 * Declares the calls a mail list view must handle: showing full or filtered thread lists, thread
 * counts, page numbers and banners, switching selection mode, swipe and drag locking, replacing
 * one thread in place, and moving between loading, refreshing, empty and retry states. The
 * interface fixes no call order, so callers decide when each state is shown.
 */
package app.messages.ui;

import com.norravel.ashleymadison.xgen.data.model.mail.MailThread;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;

import java.util.List;

public interface MailListView {
    void showRetry();

    void showProfile(Profile profile);

    void showEmptyMessage();

    void showThreads(List<MailThread> threads, int filterId, boolean isLoadingMore);

    void setThreadCount(int count);

    void showBanner(int messageResId, String lockedAudienceName, boolean showRefreshing);

    void showPageNumber(int pageNumber);

    void setSelectionEnabled(boolean enabled);

    void setSelectMode(boolean selectMode);

    void replaceThread(int position, MailThread thread);

    void setDragLocked(boolean lockHorizontalDrag);

    void clearSelectionView();

    void reload();

    void showMessage(String message);

    void scrollToTop();

    void setProfileState(ProfileState state);

    void notifyDataChanged();

    void showFilteredThreads(List<MailThread> threads, boolean updatedCount);

    void showRefreshing();

    void setSwipeEnabled(boolean enabled);

    void showLoading();

    void hideLoading();
}
