/*
 * Declares what a mail screen must accept: thread lists and range updates, an unread count, the
 * mail type and profile, options, actions and details for a thread at a given position, progress
 * and error states, and destroy.
 */
package app.messages.ui;

import com.norravel.ashleymadison.xgen.data.model.mail.MailModel;
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;

import java.util.List;

public interface MailScreen {
    void setThreads(List<MailThread> threads);

    void showThreadOptions(MailThread thread, int position);

    void hideProgress();

    void notifyRangeChanged(int positionStart, int itemCount);

    void setUnreadCount(int count);

    void setLoading(boolean loading, boolean pagingLoading);

    void refreshScreen();

    void setMailType(MailModel.MailType type);

    void setProfile(Profile profile);

    void showThreadActions(MailThread thread, int position);

    void showError();

    void showThreadDetails(MailThread thread, int position);

    void showProgress();

    void destroy();
}
