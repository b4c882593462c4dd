/*
 * Displays one conversation's messages in a list plus a set of banners, acting as the view side of
 * a MailMessageView controller. The controller calls the MailboxView methods to fill the list and
 * to show banners, footer notices and loading state. Actions from the adapter and the banners are
 * passed back to the controller. attachMessageView must run before the view is created, because
 * onViewCreated starts the controller and onDestroyView destroys it. The binding exists only
 * between onCreateView and onDestroyView, and the adapter and scroll listener exist only after
 * compareMailboxProfiles.
 */
package app.conversation.dialogs;

import app.list.EndlessScrollListener;
import app.binding.MessagingBinding;
import app.mail.ui.MailAdapter;
import app.mail.ui.MailAdapter.MailActionListener;
import app.mail.ui.MailMessageView;
import app.mail.ui.MailboxView;
import app.mail.ui.ProfileBanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;

import java.util.ArrayList;
import java.util.List;
import com.norravel.ashleymadison.xgen.R;

public class ConversationFragment extends Fragment implements MailboxView, MailActionListener {
    public static final String TAG = "B";
    /**
     * Created in compareMailboxProfiles but added to the list only by showMailboxEmpty;
     * onMailboxLoading resets it, so both calls need compareMailboxProfiles to have run first.
     */
    private EndlessScrollListener scrollListener;
    private MessagingBinding binding;
    private MailAdapter adapter;
    /**
     * Set only through attachMessageView and used without null checks by the lifecycle methods and
     * every action handler.
     */
    private MailMessageView controller;

    private void onDeleteMessage(MailMessage message) {
        controller.archiveMessage(message);
    }

    private void onBlockUser() {
        controller.onMessageRefresh();
    }

    private void onReportUser() {
        controller.onMessageEnd();
    }

    /**
     * Every banner variant goes through here: the banner's view becomes the list's empty view and
     * refreshing is switched on until onMailboxEnd turns it off, which also flips the flag that
     * onMailboxRefresh and showMailboxError pass to the adapter.
     */
    private void showEmptyState(ProfileBanner banner) {
        binding.messageList.setEmptyView(banner.getView());
        binding.messageList.setRefreshing(true);
    }

    @Override
    public void showMailboxEmpty() {
        // Paging starts only here: the endless listener is added after scrolling is stopped, so no
        // load-more event reaches the controller before this call.
        binding.messageList.stopScrolling();
        binding.messageList.addOnScrollListener(scrollListener);
    }

    @Override
    public void showMailboxItem(Profile profile, MailMessage message) {
        showEmptyState(ProfileBanner.forPriorityMessage(getContext(), profile, () -> onDeleteMessage(message)));
    }

    @Override
    public void showMailboxHeader(Profile profile, String title, String subtitle) {
        showEmptyState(ProfileBanner.forEmptyWithText(getContext(), profile, title, subtitle));
    }

    @Override
    public void updateMailboxItem(MailMessage mailMessage, int position) {
        adapter.replaceItem(mailMessage, position);
    }

    @Override
    public void removeMailboxItem(MailMessage mailMessage) {
        // The message goes in at index 0, which the reverse layout draws at the bottom, so
        // scrolling to 0 brings it into view.
        adapter.prependItem(mailMessage);
        binding.messageList.scrollToPosition(0);
    }

    @Override
    public void attachMessageView(MailMessageView mailMessageView) {
        controller = mailMessageView;
    }

    @Override
    public void onMailboxRefresh() {
        if (adapter != null) {
            // adapter stays null until compareMailboxProfiles runs. The check lets this call
            // arrive before the list is set up.
            boolean show = !binding.messageList.isRefreshing();
            adapter.clearHighlight(show);
        }
    }

    /**
     * Must run before showMessages, appendMessages, updateMailboxItem, removeMailboxItem,
     * onMailboxLoading and showMailboxEmpty, which use the adapter or scroll listener without a
     * null check; a second call replaces both.
     */
    @Override
    public void compareMailboxProfiles(Profile myProfile, Profile otherProfile, int messageCount) {
        // Initialize the list and it's members
        adapter = new MailAdapter(myProfile, otherProfile, this, messageCount);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                // Each load-more event asks the controller for the next page; the page number and
                // view are not passed on.
                controller.onMessageShown();
            }
        };
        binding.messageList.setAdapter(adapter);
        binding.messageList.setLayoutManager(layoutManager);
        binding.messageList.setSupportsChangeAnimations(false);
    }

    @Override
    public void bindMailboxProfile(Profile profile) {
        showEmptyState(ProfileBanner.forEmpty(getContext(), profile, null));
    }

    @Override
    public void onMessageOpen(MailMessage message, boolean ignore) {
        // A true flag sends the message to deleteMessage, false to flagMessage.
        if (ignore) {
            controller.deleteMessage(message);
        } else {
            controller.flagMessage(message);
        }
    }

    @Override
    public void showMessages(List<MailMessage> messages, boolean hasMore) {
        // setItems replaces the list while appendMessages adds to it; hasMore is passed through
        // unchanged in both.
        adapter.setItems(messages, hasMore);
    }

    @Override
    public void onMailboxStart() {
        // onMailboxStart and clearMailbox share this footer, each setting its own notice and
        // showing it; nothing in this class hides it again.
        binding.footerSection.textView.setText(R.string.conversation_notice_new_member);
        binding.footerSection.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageRead() {
        controller.onMessageClear();
    }

    @Override
    public void onMailboxEnd() {
        binding.messageList.setRefreshing(false);
    }

    @Override
    public void onUpgradeClick() {
        controller.onMessageRead();
    }

    @Override
    public void onMailboxLoading() {
        scrollListener.reset();
    }

    @Override
    public void onPrimaryAction(MailMessage message, int position) {
        controller.showMessageAt(message, position);
    }

    @Override
    public List<MailMessage> getMessages() {
        if (adapter != null) {
            return adapter.getItems();
        }
        return new ArrayList<>();
    }

    @Override
    public void onSecondaryAction(MailMessage message, int position) {
        controller.removeMessageAt(message, position);
    }

    @Override
    public void clearMailbox() {
        binding.footerSection.textView.setText(R.string.conversation_notice_hidden_profile);
        binding.footerSection.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showMailboxProfile(Profile profile) {
        // The paywall banner's action reaches the controller as onMessageRefresh through
        // onBlockUser.
        showEmptyState(ProfileBanner.forPayWall(getContext(), profile, () -> onBlockUser()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MessagingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is destroyed before the binding is cleared, so anything it touches while
        // shutting down still finds the views.
        controller.destroy();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        controller.onMessageStart();
    }

    @Override
    public void setMailboxLoading(boolean isLoading) {
        binding.headerSection.getRoot().setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMailboxProfileSelected(Profile profile) {
        // The upgrade banner's action reaches the controller as onMessageEnd through onReportUser.
        showEmptyState(ProfileBanner.forUpgrade(getContext(), profile, () -> onReportUser()));
    }

    @Override
    public void appendMessages(List<MailMessage> messages, boolean hasMore) {
        adapter.appendItems(messages, hasMore);
    }

    @Override
    public void showMailboxError(String prefix, String postfix) {
        if (adapter != null) {
            // As in onMailboxRefresh, the adapter is told to show the highlight only while the
            // list is not refreshing.
            boolean show = !binding.messageList.isRefreshing();
            adapter.setHighlight(prefix, postfix, show);
        }
    }
}
