/*
 * Feeds a paged RecyclerView of mail threads that mixes three row kinds: an optional header at the
 * top, a placeholder row when there are no threads, and swipeable thread rows. submitThreads
 * builds the item list and resets selection; the holders bind rows and route taps to the
 * ThreadActionListener, while select mode toggles threads in a shared selectedThreads list. Most
 * item and selection changes then call notifyCountChanged, which reports the selected count and
 * the count of real threads, with header and placeholder excluded, to the listener.
 */
package app.messages.ui;

import app.ui.common.ImageViewExtensionsKt;

import app.list.LoadingFooterAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norravel.ashleymadison.xgen.data.model.MessageType;
import com.norravel.ashleymadison.xgen.data.model.mail.MailThread;
import com.norravel.ashleymadison.xgen.data.model.mail.MailThreadEmpty;
import com.norravel.ashleymadison.xgen.data.model.mail.MailThreadHeader;
import com.norravel.ashleymadison.xgen.data.model.mail.MailThreadInfo;
import com.norravel.ashleymadison.xgen.data.model.photo.Photo;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.binding.SwipeRevealItemBinding;
import app.binding.NoticeBinding;
import app.binding.DialogActionsBinding2;
import tracing.ClickTracer;
import app.util2.HtmlTextFormatter;
import app.util2.DateHelper;

class MailThreadAdapter extends LoadingFooterAdapter<MailThread> {
    /**
     * In select mode rows show checkboxes, swiping is locked, and thumbnail and row taps toggle
     * selection instead of acting.
     */
    private boolean selectMode = false;
    /**
     * Number shown in the header title; the caller sets it rather than it being counted from the
     * items, and submitThreads also uses it to decide whether a header is added.
     */
    private int visibleCount = 0;

    private final Profile profile;
    private final ThreadActionListener listener;
    /**
     * Preview labels are read from resources once at construction, so binding a row needs no
     * lookups for them.
     */
    private final String showcaseRequestText;
    private final String showcaseGrantedText;
    private final String showcaseDeclinedText;
    private final String showcaseRevokedText;
    private final String favoriteText;
    /**
     * Current selection; the same list object is handed out by getThreadList and
     * getSelectedThreads, so holders of it see later changes. Membership goes through MailThread
     * equality via contains and remove.
     */
    private final List<MailThread> selectedThreads;
    /**
     * Keeps swipe state per thread id; setOpenOnlyOne(true) means opening one row closes any other
     * open row.
     */
    private final ViewBinderHelper viewBinderHelper;

    MailThreadAdapter(Context context, Profile profile, ThreadActionListener threadActionListener) {
        super();
        this.profile = profile;
        this.listener = threadActionListener;
        this.showcaseRequestText = context.getString(R.string.mail_preview_showcase_request);
        this.showcaseGrantedText = context.getString(R.string.mail_preview_showcase_granted);
        this.showcaseDeclinedText = context.getString(R.string.mail_preview_showcase_declined);
        this.showcaseRevokedText = context.getString(R.string.mail_preview_showcase_revoked);
        this.favoriteText = context.getString(R.string.mail_preview_favorite);
        this.selectedThreads = new ArrayList<>();
        this.viewBinderHelper = new ViewBinderHelper();
        this.viewBinderHelper.setOpenOnlyOne(true);
    }

    /**
     * Drops header and placeholder rows, leaving only real threads; a new list is built on every
     * call, so each getDataSize call walks all items.
     */
    private List<MailThread> getVisibleThreads() {
        List<MailThread> visibleThreads = new ArrayList<>();

        for (MailThread thread : super.getItems()) {
            if (!(thread instanceof MailThreadHeader) && !(thread instanceof MailThreadEmpty)) {
                visibleThreads.add(thread);
            }
        }

        return visibleThreads;
    }

    /**
     * Example: 2 selected threads in a list of a header plus 10 threads reports (2, 10), since the
     * header is not counted.
     */
    private void notifyCountChanged() {
        listener.onCountChanged(selectedThreads.size(), getDataSize());
    }

    @Override
    public void appendItems(List<? extends MailThread> items, boolean isResultTruncated) {
        super.appendItems(items, isResultTruncated);
        this.notifyCountChanged();
    }

    @Override
    public int getDataSize() {
        return getVisibleThreads().size();
    }

    @Override
    public int getDataItemViewType(int position) {
        MailThread item = getItem(position);

        if (item instanceof MailThreadHeader) {
            return 0;
        }

        else if (item instanceof MailThreadEmpty) {
            return 1;
        }

        return 2;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getDataItemViewType(position);

        // Placeholder rows (type 1) need no binding here because EmptyHolder wires its button in
        // its constructor.
        switch (viewType) {
            default:
                return;

            case 0:
                ((HeaderHolder) holder).bindHeader();
                return;

            case 2:
                MailThread thread = getItem(position);
                ((MailThreadAdapter.ThreadHolder) holder).bindThread(thread);
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                DialogActionsBinding2 headerBinding = DialogActionsBinding2.inflate(inflater, parent, false);
                return new HeaderHolder(headerBinding);
            case 1:
                NoticeBinding emptyBinding = NoticeBinding.inflate(inflater, parent, false);
                return new EmptyHolder(emptyBinding);
            case 2:
            // Any unknown type falls through to the thread row layout.
            default:
                SwipeRevealItemBinding threadBinding = SwipeRevealItemBinding.inflate(inflater, parent, false);
                return new MailThreadAdapter.ThreadHolder(threadBinding);
        }
    }

    @Override
    public void removeItem(int index) {
        super.removeItem(index);
        // Emptiness is judged on real threads, so removing the last thread fires onListEmpty even
        // while a header row remains.
        if (this.getDataSize() == 0) {
            listener.onListEmpty();
        }
    }

    void setSelectMode(boolean selectMode) {
        // The selection is cleared before the rebind so every row draws an unchecked box, and the
        // listener then receives 0 selected.
        this.selectedThreads.clear();
        this.selectMode = selectMode;
        this.notifyDataSetChanged();
        this.notifyCountChanged();
    }

    List<MailThread> getThreadList() {
        // Returns the live selection, not the full item list.
        return this.selectedThreads;
    }

    void refreshVisibleThreads() {
        // Replaces the selection with every real thread, header and placeholder excluded, then
        // rebinds all rows and reports counts.
        this.selectedThreads.clear();
        this.selectedThreads.addAll(getVisibleThreads());
        this.notifyDataSetChanged();
        this.notifyCountChanged();
    }

    void replaceThread(int index, MailThread thread) {
        // index is a position in the full item list, so it counts the header row when one is
        // present; only that row is rebound.
        this.getItems().set(index, thread);
        this.notifyItemChanged(index);
    }

    void setVisibleCount(int count) {
        this.visibleCount = count;
        // All rows are rebound so an existing header shows the new number; the header itself is
        // neither added nor removed here.
        this.notifyDataSetChanged();
    }

    void clearSelection() {
        this.selectedThreads.clear();
        this.notifyDataSetChanged();
        this.notifyCountChanged();
    }

    void submitThreads(List<MailThread> threads, int visibleCount, boolean isResultTruncated) {
        // Inserts rows into the given list, so that list must be modifiable. Example: an empty
        // list with visibleCount 3 and a non-billable profile becomes [header, placeholder], while
        // getDataSize stays 0; with visibleCount 1 or a billable profile no header is added.
        this.selectedThreads.clear();
        this.selectMode = false;
        this.visibleCount = visibleCount;
        if (threads.isEmpty()) {
            // The placeholder keeps the list non-empty so the empty notice row can render.
            threads.add(new MailThreadEmpty());
        }

        if (visibleCount >= 2 && !this.profile.isBillable()) {
            // Index 0 puts the header above the placeholder or first thread, shifting every thread
            // position by one.
            threads.add(0, new MailThreadHeader());
        }

        super.setItems(threads, isResultTruncated);
        this.notifyCountChanged();
    }

    /**
     * These static accessors let the inner holders read adapter state; they return the fields
     * themselves, so lists come back live.
     */
    static boolean isSelectMode(MailThreadAdapter adapter) {
        return adapter.selectMode;
    }

    static List getSelectedThreads(MailThreadAdapter adapter) {
        return adapter.selectedThreads;
    }

    static int getVisibleCount(MailThreadAdapter adapter) {
        return adapter.visibleCount;
    }

    static ViewBinderHelper getViewBinderHelper(MailThreadAdapter adapter) {
        return adapter.viewBinderHelper;
    }

    static void refreshCounts(MailThreadAdapter adapter) {
        adapter.notifyCountChanged();
    }

    static Profile getProfile(MailThreadAdapter profile) {
        return profile.profile;
    }

    static String getShowcaseRequestText(MailThreadAdapter adapter) {
        return adapter.showcaseRequestText;
    }

    static String getShowcaseGrantedText(MailThreadAdapter adapter) {
        return adapter.showcaseGrantedText;
    }

    static String getShowcaseDeclinedText(MailThreadAdapter adapter) {
        return adapter.showcaseDeclinedText;
    }

    static String getShowcaseRevokedText(MailThreadAdapter adapter) {
        return adapter.showcaseRevokedText;
    }

    static String getFavoriteText(MailThreadAdapter adapter) {
        return adapter.favoriteText;
    }

    static ThreadActionListener getListener(MailThreadAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Binds a swipeable thread row and turns its taps into selection toggles or listener calls,
     * depending on selectMode.
     */
    class ThreadHolder extends RecyclerView.ViewHolder {
        private final SwipeRevealItemBinding binding;

        ThreadHolder(SwipeRevealItemBinding swipeRevealItemBinding) {
            super(swipeRevealItemBinding.getRoot());
            this.binding = swipeRevealItemBinding;
        }

        private static void handleProfileClick(ThreadHolder holder, Profile profile, View view) {
            // Each handle wrapper brackets the real handler with ClickTracer enter and exit; the
            // finally makes the exit run even when the handler throws.
            ClickTracer.onClickEnter(view);
            try {
                holder.onProfileClick(profile, view);
            } finally {
                ClickTracer.onClickExit();
            }
        }

        private static void handleItemClick(ThreadHolder holder, View view) {
            ClickTracer.onClickEnter(view);
            try {
                holder.onItemClick(view);
            } finally {
                ClickTracer.onClickExit();
            }
        }

        private static void handlePrimaryButtonClick(ThreadHolder holder, View view) {
            ClickTracer.onClickEnter(view);
            try {
                holder.onPrimaryButtonClick(view);
            } finally {
                ClickTracer.onClickExit();
            }
        }

        private static void handleSelectionClick(ThreadHolder holder, View view) {
            ClickTracer.onClickEnter(view);
            try {
                holder.onSelectionClick(view);
            } finally {
                ClickTracer.onClickExit();
            }
        }

        private void onProfileClick(Profile profile, View view) {
            // The first argument is the adapter's own profile, not the tapped thread's; only the
            // verification flag and nickname come from the tapped profile.
            listener.openProfileSummary(MailThreadAdapter.this.profile, profile.isGovIdVerified(), profile.getNickname());
        }

        private void onItemClick(View view) {
            openThread();
        }

        private void onPrimaryButtonClick(View view) {
            runPrimaryAction();
        }

        private void onSelectionClick(View view) {
            onSelectionToggle();
        }

        private void runPrimaryAction() {
            // Thumbnail tap: in select mode it toggles the thread's selection, otherwise it goes
            // to onPrimaryAction. The null check ends the tap when no item comes back for the
            // current position.
            MailThread thread = getItem(getBindingAdapterPosition());
            if (thread == null) {
                return;
            }
            if (selectMode) {
                this.toggleThreadSelected(thread);
                return;
            }
            listener.onPrimaryAction(thread, getBindingAdapterPosition());
        }

        private void onSelectionToggle() {
            // Checkbox area tap; it leaves selectedThreads untouched and hands the decision to
            // onThreadChecked, and it fires whether or not select mode is on.
            MailThread thread = getItem(getBindingAdapterPosition());
            if (thread != null) {
                listener.onThreadChecked(thread, getBindingAdapterPosition());
            }

        }

        private void toggleThreadSelected(MailThread thread) {
            // Adds the thread when absent and removes it when present; rebinding the row then
            // updates its checkbox and dimming, and the listener gets the new count.
            if (selectedThreads.contains(thread)) {
                selectedThreads.remove(thread);
            } else {
                selectedThreads.add(thread);
            }

            MailThreadAdapter.this.notifyItemChanged(getBindingAdapterPosition());
            refreshCounts(MailThreadAdapter.this);
        }

        private void openThread() {
            // Row tap, checked in order: select mode toggles selection, an open swipe row is
            // closed with animation and the tap consumed, and only a closed row outside select
            // mode opens the thread.
            MailThread thread = getItem(getBindingAdapterPosition());
            if (thread == null) {
                return;
            }
            if (selectMode) {
                this.toggleThreadSelected(thread);
                return;
            }
            if (binding.swipeLayout.isOpened()) {
                binding.swipeLayout.close(true);
                return;
            }
            listener.onOpenThread(thread, getBindingAdapterPosition());
        }

        private void bindPreview(MailThread thread) {
            // Picks preview text and badge from the last message, and the first matching branch
            // wins. Example: a quick reply from the other member, when the user has no credits and
            // the thread's channel is not open, gets a collect badge and the masked text; with
            // credits the plain message stays and no badge is shown.
            MailThreadInfo lastMessage = thread.getLastMessage();
            MessageType messageType = MessageType.typeValue(lastMessage.getType());
            // The sender number is turned into a string to compare with the user's pnum string.
            boolean isSentByMe = String.valueOf(lastMessage.getSenderPnum()).equals(MailThreadAdapter.this.profile.getPnum());;
            String message = HtmlTextFormatter.htmlToPlainText(lastMessage.getMessage());
            // A collect message is badged even when the user sent it, unlike the unread-priority
            // and unread-collect checks below.
            if (messageType == MessageType.COLLECT) {
                message = this.showCollectBadge();
            } else if (thread.hasUnreadPriority() && !isSentByMe) {
                // The priority badge keeps the message text, while the collect branches replace
                // it.
                this.showBadge(BadgeType.PRIORITY);
            } else if (thread.hasUnreadCollect() && !isSentByMe) {
                message = this.showCollectBadge();
            } else if (messageType == MessageType.QUICK_REPLY && !isSentByMe) {
                boolean hasCredits = MailThreadAdapter.this.profile.hasCredits();
                boolean hasSdc = thread.getProfile().isCommunicationChannelOpen();
                if (!hasCredits && !hasSdc) {
                    message = this.showCollectBadge();
                }
            } else if (messageType == MessageType.GIFT) {
                this.showBadge(BadgeType.GIFT);
            } else if (messageType == MessageType.SHOWCASE_REQUEST) {
                message = showcaseRequestText;
            } else if (messageType == MessageType.SHOWCASE_GRANTED) {
                message = showcaseGrantedText;
            } else if (messageType == MessageType.SHOWCASE_DECLINED) {
                message = showcaseDeclinedText;
            } else if (messageType == MessageType.SHOWCASE_REVOKED) {
                message = showcaseRevokedText;
            } else if (messageType == MessageType.FAVORITE) {
                message = favoriteText;
            } else if (messageType == MessageType.PRIORITY_CONFIRMATION && isSentByMe) {
                // A priority confirmation the user sent shows an empty preview.
                message = "";
            }

            this.binding.subtitleText.setText(message);
        }

        private String showCollectBadge() {
            BadgeType badgeType;
            // FREE_COLLECT when the user has a free collect, otherwise COLLECT; the returned fixed
            // string stands in for the message text in the preview.
            if (MailThreadAdapter.this.profile.hasFreeCollect()) {
                badgeType = BadgeType.FREE_COLLECT;
            } else {
                badgeType = BadgeType.COLLECT;
            }

            this.showBadge(badgeType);
            return "********************";
        }

        private void showBadge(BadgeType badgeType) {
            // Applies all four resources of the badge and reveals the badge area; bindThread hides
            // that area first, so only rows that reach here show a badge.
            this.binding.actionsLayout.setBackgroundResource(BadgeType.getBackgroundRes(badgeType));
            this.binding.thumbnailBadge.setImageResource(BadgeType.getIconRes(badgeType));
            this.binding.statusText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), BadgeType.getTextColorRes(badgeType)));
            this.binding.statusText.setText(BadgeType.getLabelRes(badgeType));
            this.binding.actionsLayout.setVisibility(View.VISIBLE);
        }

        void bindThread(MailThread thread) {
            ViewBinderHelper viewBinderHelper = MailThreadAdapter.getViewBinderHelper(MailThreadAdapter.this);
            SwipeRevealLayout swipeRevealLayout = binding.swipeLayout;
            // The swipe layout is tied to the thread id and then closed at once without animation,
            // so a rebound row always starts closed.
            viewBinderHelper.bind(swipeRevealLayout, thread.getId());
            binding.swipeLayout.close(false);
            // Dragging is locked during select mode so swipes do not compete with selection taps.
            binding.swipeLayout.setLockDrag(isSelectMode(MailThreadAdapter.this));
            boolean isSelected = getSelectedThreads(MailThreadAdapter.this).contains(thread);
            binding.checkBox.setChecked(isSelected);
            binding.checkBox.setVisibility(isSelectMode(MailThreadAdapter.this) ? View.VISIBLE : View.GONE);
            // Selected rows draw thumbnail and content at half opacity.
            float alpha = isSelected ? 0.5F : 1.0F;
            binding.thumbnail.setAlpha(alpha);
            binding.contentLayout.setAlpha(alpha);
            Profile profile = thread.getProfile();
            MailThreadInfo info = thread.getLastMessage();
            // Text, photo and click listeners are set only when the thread has both a profile and
            // a last message; otherwise the row gets just the swipe, checkbox and opacity updates
            // above.
            if (profile != null) {
                if (info != null) {
                    Photo featuredPhoto = profile.getFeaturedPhotoForOther();
                    // A missing photo or url set yields a null url, and Picasso then shows just
                    // the placeholder.
                    String thumbUrl = featuredPhoto != null && featuredPhoto.getUrls() != null ? featuredPhoto.getUrls().getThumb() : null;
                    int placeholderResId = profile.getPlaceholderAvatarPrimeIncludedResId();
                    Picasso.get().load(thumbUrl).placeholder(placeholderResId).into(binding.thumbnail);
                    binding.trailingIcon.setVisibility(profile.isPrimeUser() ? View.VISIBLE : View.GONE);
                    binding.thumbnail.setContentDescription(itemView.getResources().getString(R.string.profile_photo_description, profile.getPnum()));
                    // INVISIBLE rather than GONE keeps the unread marker's space, so the row
                    // layout does not shift.
                    binding.statusIcon.setVisibility(thread.hasUnreadMessages() ? View.VISIBLE : View.INVISIBLE);
                    ImageViewExtensionsKt.updateVerificationBadge(this.binding.leadingIcon, profile, MailThreadAdapter.getProfile(MailThreadAdapter.this));
                    this.binding.leadingIcon.setOnClickListener((v) -> handleProfileClick(this, profile, v));
                    binding.titleText.setText(profile.getNickname());
                    String date = DateHelper.formatMailDate(info.getSent());
                    binding.timeText.setText(date);
                    // Hidden before bindPreview, which reveals it only when a badge applies, so a
                    // recycled row drops any earlier badge.
                    binding.actionsLayout.setVisibility(View.GONE);
                    bindPreview(thread);
                    // The footer opens the thread, the thumbnail runs the primary action, and the
                    // icon container reports a selection tap.
                    binding.footerLayout.setOnClickListener((v) -> handleItemClick(this, v));
                    binding.thumbnail.setOnClickListener((v) -> handlePrimaryButtonClick(this, v));
                    binding.iconContainer.setOnClickListener((v) -> handleSelectionClick(this, v));
                }
            }
        }
    }

    /**
     * Header row above the threads; its two buttons forward straight to the listener's header
     * actions.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private final DialogActionsBinding2 binding;

        HeaderHolder(DialogActionsBinding2 dialogActionsBinding2) {
            super(dialogActionsBinding2.getRoot());
            this.binding = dialogActionsBinding2;
        }

        private static void handleFirstClick(HeaderHolder holder, View view) {
            ClickTracer.onClickEnter(view);
            try {
                holder.onFirstClick(view);
            } finally {
                ClickTracer.onClickExit();
            }
        }

        private static void handleSecondClick(HeaderHolder holder, View view) {
            ClickTracer.onClickEnter(view);
            try {
                holder.onSecondClick(view);
            } finally {
                ClickTracer.onClickExit();
            }
        }

        private void onFirstClick(View view) {
            listener.onFirstHeaderAction();
        }

        private void onSecondClick(View view) {
            listener.onSecondHeaderAction();
        }

        void bindHeader() {
            // The title uses visibleCount as set by the caller, not getDataSize.
            binding.titleView.setText(itemView.getContext().getString(R.string.mail_thread_header_title, String.valueOf(visibleCount)));
            binding.firstButton.setOnClickListener((v) -> handleFirstClick(this, v));
            binding.secondButton.setOnClickListener((v) -> handleSecondClick(this, v));
        }

    }

    /**
     * Placeholder row for an empty list; its button is wired once in the constructor since the row
     * carries no per-item data.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(NoticeBinding noticeBinding) {
            super(noticeBinding.getRoot());
            noticeBinding.confirmButton.setOnClickListener((v) -> handleEmptyClick(this, v));
        }

        private static void handleEmptyClick(EmptyHolder holder, View view) {
            ClickTracer.onClickEnter(view);
            try {
                holder.onEmptyClick(view);
            } finally {
                ClickTracer.onClickExit();
            }
        }

        private void onEmptyClick(View view) {
            listener.onEmptyActionClick();
        }
    }

    /**
     * Badge styles, each a background, icon, text color and label resource; GIFT shares the
     * COLLECT background, and all but PRIORITY use the same error text color.
     */
    enum BadgeType {
        PRIORITY(R.drawable.bg_mail_badge_priority, R.drawable.ic_mail_badge_priority, R.color.mail_badge_priority_text, R.string.mail_badge_priority),
        COLLECT(R.drawable.bg_mail_badge_collect, R.drawable.ic_mail_badge_collect, R.color.error_red, R.string.mail_badge_collect),
        GIFT(R.drawable.bg_mail_badge_collect, R.drawable.ic_mail_badge_gift, R.color.error_red, R.string.mail_badge_gift),
        FREE_COLLECT(R.drawable.bg_mail_badge_free_collect, R.drawable.ic_mail_badge_free_collect, R.color.error_red, R.string.mail_badge_free_collect);

        private final int backgroundRes;
        private final int iconRes;
        private final int textColorRes;
        private final int labelRes;

        BadgeType(int backgroundRes, int iconRes, int textColorRes, int labelRes) {
            this.backgroundRes = backgroundRes;
            this.iconRes = iconRes;
            this.textColorRes = textColorRes;
            this.labelRes = labelRes;
        }

        static int getBackgroundRes(BadgeType badgeType) {
            return badgeType.backgroundRes;
        }

        static int getIconRes(BadgeType badgeType) {
            return badgeType.iconRes;
        }

        static int getLabelRes(BadgeType badgeType) {
            return badgeType.labelRes;
        }

        static int getTextColorRes(BadgeType badgeType) {
            return badgeType.textColorRes;
        }
    }
}
