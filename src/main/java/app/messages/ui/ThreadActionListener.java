/*
 * Callbacks MailThreadAdapter raises for taps on thread, header and placeholder rows, for
 * selection count changes and for an emptied list; onCountChanged gets the selected count, then
 * the number of real threads.
 */
package app.messages.ui;

import com.norravel.ashleymadison.xgen.data.model.mail.MailThread;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;

public interface ThreadActionListener {
    void onPrimaryAction(MailThread mailThread, int position);

    void onOpenThread(MailThread mailThread, int position);

    void onThreadChecked(MailThread mailThread, int position);

    void onCountChanged(int selectedCount, int totalCount);

    void onListEmpty();

    void onFirstHeaderAction();

    void onSecondHeaderAction();

    void onEmptyActionClick();

    void openProfileSummary(Profile profile, boolean isGovIdVerified, String nickname);
}
