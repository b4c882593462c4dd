/*
 * Renders a two-party mail conversation in a RecyclerView, on top of LoadingFooterAdapter's data
 * handling. For each position, getDataItemViewType picks a numeric view type. The choice depends
 * on the message's MessageType, on whether the current user sent it, and for some types on profile
 * or payment flags. createDataViewHolder turns that number into an inflated layout plus a holder
 * class, and bindDataViewHolder casts back to the same holder and fills it. Holders report taps
 * through the MailActionListener given to the constructor. An optional highlight summary row, set
 * by setHighlight, adds one position after the messages.
 */
package app.mail.ui;

import app.list.LoadingFooterAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RoundedImageBinding;
import app.core.AMUtils;
import app.util2.DateHelper;
import app.util2.HtmlTextFormatter;

import com.norravel.ashleymadison.xgen.data.model.MessageType;
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage;
import com.norravel.ashleymadison.xgen.data.model.photo.Photo;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.squareup.picasso.Picasso;

import tracing.ClickTracer;
import com.norravel.ashleymadison.xgen.R;

public class MailAdapter extends LoadingFooterAdapter<MailMessage> {
    /**
     * myProfile decides which messages count as mine (by pnum) and, with otherProfile, several
     * view-type choices; both are read on each call, so their flags are live while the photos
     * below are not.
     */
    private final Profile myProfile, otherProfile;
    private final MailActionListener listener;
    /**
     * Avatar URLs resolved once in the constructor; either may be null when the profile has no
     * featured photo or the photo has no URLs, and later photo changes on the profiles are not
     * picked up.
     */
    private final String myThumb, otherThumb;
    private final int myPlaceholder, otherPlaceholder;
    /**
     * Shown only by the locked-count row (type 31), and it is the same number for every such row
     * rather than per message.
     */
    private final int messageCount;

    /**
     * When true, one summary row (type 80) sits right after the last message and is filled from
     * highlightPrefix and highlightSuffix.
     */
    private boolean highlighting = false;
    private String highlightPrefix;
    private String highlightSuffix;

    public interface MailActionListener {
        void onMessageRead();

        /**
         * Fired with expectReturnValue false from the locked-count row and true from the
         * free-collect photo row; the adapter only passes the flag through.
         */
        void onMessageOpen(MailMessage message, boolean expectReturnValue);

        /**
         * Primary and secondary actions come from the showcase grant and decline buttons, with the
         * holder's adapter position at tap time.
         */
        void onPrimaryAction(MailMessage message, int position);

        void onSecondaryAction(MailMessage message, int position);

        /**
         * Comes from the upgrade row's button and carries no message.
         */
        void onUpgradeClick();
    }

    public MailAdapter(Profile myProfile, Profile otherProfile, MailActionListener listener, int messageCount) {
        this.myProfile = myProfile;
        this.listener = listener;
        this.otherProfile = otherProfile;
        this.messageCount = messageCount;
        // Own avatar uses getFeaturedPhotoForMyself while the other side uses
        // getFeaturedPhotoForOther; a missing photo or URL set leaves the thumb null so the
        // placeholder resource is what shows.
        Photo mine = myProfile.getFeaturedPhotoForMyself();
        this.myThumb = mine != null && mine.getUrls() != null ? mine.getUrls().getThumb() : null;
        Photo theirs = otherProfile.getFeaturedPhotoForOther();
        this.otherThumb = theirs != null && theirs.getUrls() != null ? theirs.getUrls().getThumb() : null;
        this.myPlaceholder = myProfile.getPlaceholderAvatarPrimeIncludedResId();
        this.otherPlaceholder = otherProfile.getPlaceholderAvatarPrimeIncludedResId();
    }

    /**
     * Each own type has an other-side twin one higher (10/11, 20/21, 40/41, 42/43, 44/45, 50/51,
     * 60/61, 70/71); COLLECT has no own case and lands on the default 10.
     */
    private int ownViewType(MessageType type) {
        switch (type) {
            case SHOWCASE_REQUEST:
                return 40;
            case SHOWCASE_REQUEST_GRANTED:
                return 42;
            case SHOWCASE_REQUEST_DECLINED:
                return 44;
            case SHOWCASE_GRANTED:
                return 50;
            case SHOWCASE_REVOKED:
                return 60;
            case SHOWCASE_DECLINED:
                return 70;
            case GIFT:
                return 20;
            default:
                return 10; // mine
        }
    }

    /**
     * The message argument is consulted only for COLLECT; every other branch depends on the type
     * and, for SHOWCASE_GRANTED, the other profile.
     */
    private int otherViewType(MessageType type, MailMessage message) {
        switch (type) {
            case SHOWCASE_REQUEST:
                return 41;
            case SHOWCASE_REQUEST_GRANTED:
                return 43;
            case SHOWCASE_REQUEST_DECLINED:
                return 45;
            case SHOWCASE_GRANTED:
                // A private showcase on the other profile picks the upgrade row with an action
                // button (51); otherwise the text-only row (52).
                return otherProfile.hasPrivateShowcase() ? 51 : 52;
            case SHOWCASE_REVOKED:
                return 61;
            case SHOWCASE_DECLINED:
                return 71;
            case GIFT:
                return 21;
            case COLLECT:
                // unpaid collect messages for a billable user get an unlock row
                if (!message.getPaid() && myProfile.isBillable()) {
                    // Example: an unpaid COLLECT to a billable user with a free collect available
                    // gives 32, the photo row whose button opens the message; without one it gives
                    // 31, the locked-count row. Paid, or a non-billable viewer, falls through to
                    // the ordinary 11 row.
                    return myProfile.hasFreeCollect() ? 32 : 31;
                }
                return 11; // theirs

            default:
                return 11; // theirs
        }
    }

    /**
     * True only for the slot just past the data: with 5 messages and highlighting on, position 5
     * is the summary row.
     */
    private boolean isHighlightPosition(int position) {
        return highlighting && position == super.getDataSize();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Checked before getItem because the highlight position has no message behind it.
        if (isHighlightPosition(position)) {
            return 80; // special row
        }

        MailMessage message = getItem(position);
        MessageType type = MessageType.typeValue(message.getType());
        // Anything not sent from the current user's pnum is treated as the other side and goes
        // through otherViewType.
        if (message.messageIsFromMe(myProfile.getPnum())) {
            return ownViewType(type);
        }
        return otherViewType(type, message);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MailMessage message = getItem(position);

        // The view type is recomputed here, so each cast below relies on getDataItemViewType
        // giving the same answer as when the holder was created. Each case must pair with the
        // holder class that createDataViewHolder builds for that number, or the cast throws
        // ClassCastException.
        int viewType = getDataItemViewType(position);
        switch (viewType) {
            case 10: // mine
            case 11: // theirs
                MessageViewHolder standardHolder = (MessageViewHolder) viewHolder;
                standardHolder.bind(message);
                break;
            case 20: // mine
            case 21: // theirs
                GiftViewHolder giftHolder = (GiftViewHolder) viewHolder;
                giftHolder.bind(message);
                break;
            case 31:
                CountViewHolder countHolder = (CountViewHolder) viewHolder;
                countHolder.bind(message);
                break;
            case 32:
                PhotoMessageViewHolder photoHolder = (PhotoMessageViewHolder) viewHolder;
                photoHolder.bind(message);
                break;
            case 40: // mine
            case 41: // theirs
            case 42: // mine
            case 43: // theirs
            case 44: // mine
            case 45: // theirs
                // Six showcase request types share one holder, so the granted and declined request
                // types (42–45) also get the request preview text from its bind.
                ShowcaseViewHolder matchHolder = (ShowcaseViewHolder) viewHolder;
                matchHolder.bind(message);
                break;
            case 50: // mine
            case 51: // theirs
                UpgradeViewHolder upgradePhotoHolder = (UpgradeViewHolder) viewHolder;
                upgradePhotoHolder.bind(message);
                break;
            case 52: // theirs
                PlainViewHolder unchangedHolder = (PlainViewHolder) viewHolder;
                unchangedHolder.bind(message);
                break;
            case 60: // mine
            case 61: // theirs
                NoticeViewHolder noticeHolder = (NoticeViewHolder) viewHolder;
                noticeHolder.bind(message);
                break;
            case 70: // mine
            case 71: // theirs
                StatusViewHolder statusHolder = (StatusViewHolder) viewHolder;
                statusHolder.bind(message);
                break;
            // The summary row ignores the message and binds from the adapter's highlight fields.
            case 80: // highlight
                SummaryViewHolder summary = (SummaryViewHolder) viewHolder;
                summary.bindSummary(highlightPrefix, highlightSuffix);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Several types reuse the generic mine or theirs layouts with a specialised holder, so
        // those layouts may lack ids the holder looks up; the holders that need buttons check them
        // for null.
        switch (viewType) {
            case 10: // mine
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_mine, parent, false);
                return new MessageViewHolder(itemView);
            }
            case 11: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_theirs, parent, false);
                return new MessageViewHolder(itemView);
            }
            case 20: // mine
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_gift_mine, parent, false);
                return new GiftViewHolder(itemView);
            }
            case 21: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_gift_theirs, parent, false);
                return new GiftViewHolder(itemView);
            }
            case 31: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_count, parent, false);
                return new CountViewHolder(itemView);
            }
            case 32: {
                // The only row built through a generated binding class, and it is inflated without
                // the parent, unlike the other cases.
                RoundedImageBinding b = RoundedImageBinding.inflate(LayoutInflater.from(context));
                return new PhotoMessageViewHolder(b);
            }
            case 40: // mine
            case 42: // mine
            case 44: // mine
            {
                // Own showcase rows reuse the plain mine layout; if it lacks the grant and decline
                // ids, those buttons stay null and ShowcaseViewHolder skips them.
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_mine, parent, false);
                return new ShowcaseViewHolder(itemView);
            }
            case 41: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_showcase_theirs, parent, false);
                return new ShowcaseViewHolder(itemView);
            }
            case 43: // theirs
            case 45: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_theirs, parent, false);
                return new ShowcaseViewHolder(itemView);
            }
            case 50: // mine
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_mine, parent, false);
                return new UpgradeViewHolder(itemView);
            }
            case 51: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_upgrade_theirs, parent, false);
                return new UpgradeViewHolder(itemView);
            }
            case 52: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_plain_theirs, parent, false);
                return new PlainViewHolder(itemView);
            }
            case 60: // mine
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_mine, parent, false);
                return new NoticeViewHolder(itemView);
            }
            case 61: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_theirs, parent, false);
                return new NoticeViewHolder(itemView);
            }
            case 70: // mine
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_mine, parent, false);
                return new StatusViewHolder(itemView);
            }
            case 71: // theirs
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_theirs, parent, false);
                return new StatusViewHolder(itemView);
            }
            case 80: // highlight
            {
                View itemView = LayoutInflater.from(context).inflate(R.layout.mail_row_summary, parent, false);
                return new SummaryViewHolder(itemView);
            }
        }

        // Reached only for a number no case handles; every value getDataItemViewType can return,
        // including 80, has a case above.
        throw new IllegalStateException("Unexpected value: " + viewType);
    }

    /**
     * Without notify the RecyclerView keeps showing the old row count until something else
     * triggers a refresh.
     */
    public void clearHighlight(boolean notify) {
        // Drops the extra row; the list is refreshed only when notify is true.
        highlighting = false;
        highlightPrefix = null;
        highlightSuffix = null;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setHighlight(String prefix, String postfix, boolean notify) {
        highlightPrefix = prefix;
        highlightSuffix = postfix;
        // Highlighting turns on only when both strings are non-null; a single null still stores
        // both values but keeps the row hidden.
        highlighting = prefix != null && postfix != null;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // With zero from super.getItemCount() no row is added, so a highlight never appears on an empty list.
        if (highlighting && size > 0) {
            // one extra row for the highlight summary
            return size + 1;
        }
        return size;
    }

    /**
     * Base row holder for text, timestamp and the sender's avatar; the subclasses below call its
     * bind first and then overwrite messageText or wire extra buttons.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView photoView;
        protected final TextView messageText, sentOnText;

        MessageViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.mail_row_photo);
            messageText = itemView.findViewById(R.id.mail_row_message);
            sentOnText = itemView.findViewById(R.id.mail_row_sent_on);
        }

        /**
         * Wraps the click in ClickTracer start and end; the catch ends the trace before
         * rethrowing, so a failing handler never leaves a trace open.
         */
        private void tracePhotoClick(View v) {
            ClickTracer.onClickStart(v);
            try {
                onItemClicked(v);
                ClickTracer.onClickEnd();
            } catch (Throwable t) {
                ClickTracer.onClickEnd();
                throw t;
            }
        }

        private void onItemClicked(View v) {
            notifyIfOther();
        }

        private void notifyIfOther() {
            // Looks the message up by the holder's current adapter position at tap time, not the
            // one captured at bind, so it follows inserts and moves.
            MailMessage mailMessage = getItem(getBindingAdapterPosition());
            if (mailMessage != null) {
                // Only a tap on the other person's message reports onMessageRead; a tap on one's
                // own avatar does nothing.
                if (!mailMessage.messageIsFromMe(myProfile.getPnum())) {
                    listener.onMessageRead();
                }
            }
        }

        void bind(MailMessage message) {
            messageText.setText(message.getMessage());
            sentOnText.setText(DateHelper.formatMailTimestamp(message.getSentOn()));

            boolean mine = message.messageIsFromMe(myProfile.getPnum());

            // Avatar and placeholder follow the sender: own messages show myThumb and
            // myPlaceholder, the other side otherThumb and otherPlaceholder.
            String url = mine ? myThumb : otherThumb;
            int placeholder = mine ? myPlaceholder : otherPlaceholder;

            Picasso.get()
                .load(url)
                .placeholder(placeholder)
                .into(photoView);

            // Set on every bind because recycled holders are reused for different messages.
            photoView.setOnClickListener(this::tracePhotoClick);

            photoView.setContentDescription(mine ? "My Photo" : "Other's Photo");
        }
    }

    /**
     * Adds gift name and image to the base row; the message text is replaced by its HTML-stripped
     * form.
     */
    class GiftViewHolder extends MessageViewHolder {
        private final TextView giftName;
        private final ImageView giftImage;

        GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.mail_row_gift_image);
            giftName = itemView.findViewById(R.id.mail_row_gift_name);
        }

        @Override
        void bind(MailMessage message) {
            super.bind(message);

            giftName.setText(message.getGift_name());

            String msg = HtmlTextFormatter.htmlToPlainText(message.getMessage());
            messageText.setText(msg);
            // TextUtils.isEmpty is true for both null and "", so either collapses the text view
            // with GONE instead of leaving an empty bubble.
            messageText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);

            Context context = giftImage.getContext();

            // A failed gift image load shows the gift_image_error drawable instead.
            Picasso.get()
                .load(message.getGift_image_url())
                .error(ContextCompat.getDrawable(context, R.drawable.gift_image_error))
                .into(giftImage);
        }
    }

    /**
     * Locked row for an unpaid collect message (type 31): the real text is replaced by a count
     * prompt, and the action button asks the listener to open the message.
     */
    class CountViewHolder extends MessageViewHolder {
        private final TextView actionView;

        CountViewHolder(View itemView) {
            super(itemView);
            actionView = itemView.findViewById(R.id.mail_row_action);
        }

        private void onItemClicked(View v) {
            notifyOpen();
        }

        private void traceActionClick(View v) {
            ClickTracer.onClickStart(v);
            try {
                onItemClicked(v);
                ClickTracer.onClickEnd();
            } catch (Throwable t) {
                ClickTracer.onClickEnd();
                throw t;
            }
        }

        private void notifyOpen() {
            MailMessage mailMessage = getItem(getBindingAdapterPosition());
            if (mailMessage != null) {
                // This row passes expectReturnValue false, unlike the photo row.
                listener.onMessageOpen(mailMessage, false);
            }
        }

        @Override
        void bind(MailMessage message) {
            super.bind(message);

            // messageCount is formatted as a string into mail_locked_count; for example a count of
            // 3 is passed as "3".
            String messageText = this.messageText.getContext().getString(R.string.mail_locked_count, String.valueOf(messageCount));
            this.messageText.setText(messageText);

            actionView.setOnClickListener(this::traceActionClick);
        }
    }

    /**
     * Free-collect row (type 32), built on RoundedImageBinding rather than MessageViewHolder, so
     * it has no base text or avatar-click handling and always shows the other person's avatar.
     */
    class PhotoMessageViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageBinding binding;

        PhotoMessageViewHolder(RoundedImageBinding b) {
            super(b.getRoot());
            binding = b;
        }

        private void traceOpenClick(MailMessage message, View v) {
            ClickTracer.onClickStart(v);
            try {
                notifyOpen(message, v);
                ClickTracer.onClickEnd();
            } catch (Throwable t) {
                ClickTracer.onClickEnd();
                throw t;
            }
        }

        private void notifyOpen(MailMessage message, View v) {
            // Always passes expectReturnValue true.
            listener.onMessageOpen(message, true);
        }

        void bind(MailMessage message) {
            // The lambda captures the message bound now, unlike the position lookups in the other
            // holders, so a tap reports this message even if positions have since shifted.
            binding.actionButton.setOnClickListener(v -> traceOpenClick(message, v));

            Picasso.get()
                .load(otherThumb)
                .placeholder(otherPlaceholder)
                .into(binding.avatarImage);

            binding.detailText.setText(DateHelper.formatMailTimestamp(message.getSentOn()));
        }
    }

    /**
     * Serves all six showcase request types; grant maps to onPrimaryAction and decline to
     * onSecondaryAction.
     */
    class ShowcaseViewHolder extends MessageViewHolder {
        private final TextView declineButton;
        private final TextView grantButton;

        ShowcaseViewHolder(View itemView) {
            super(itemView);
            grantButton = itemView.findViewById(R.id.mail_row_grant);
            declineButton = itemView.findViewById(R.id.mail_row_decline);
        }

        private void onItemClicked(View v) {
            notifyGrant();
        }

        private void traceGrantClick(View v) {
            ClickTracer.onClickStart(v);
            try {
                onItemClicked(v);
                ClickTracer.onClickEnd();
            } catch (Throwable t) {
                ClickTracer.onClickEnd();
                throw t;
            }
        }

        private void traceDeclineClick(View v) {
            ClickTracer.onClickStart(v);
            try {
                onDeclineClick(v);
                ClickTracer.onClickEnd();
            } catch (Throwable t) {
                ClickTracer.onClickEnd();
                throw t;
            }
        }

        private void onDeclineClick(View v) {
            notifyDecline();
        }

        private void notifyGrant() {
            MailMessage mailMessage = getItem(getBindingAdapterPosition());
            if (mailMessage != null) {
                // The position is read again for the callback, so it is the holder's position at
                // the moment of the tap.
                listener.onPrimaryAction(mailMessage, getBindingAdapterPosition());
            }
        }

        private void notifyDecline() {
            MailMessage mailMessage = getItem(getBindingAdapterPosition());
            if (mailMessage != null) {
                listener.onSecondaryAction(mailMessage, getBindingAdapterPosition());
            }
        }

        @Override
        void bind(MailMessage message) {
            super.bind(message);

            // The stored message text is replaced by one fixed request preview string, whatever
            // the granted or declined variant.
            messageText.setText(R.string.mail_preview_showcase_request);
            // findViewById returns null when the inflated layout lacks the id, which can happen
            // with the generic mine and theirs layouts shared by types 40 and 42–45.
            if (grantButton != null) {
                grantButton.setOnClickListener(this::traceGrantClick);
            }
            if (declineButton != null) {
                declineButton.setOnClickListener(this::traceDeclineClick);
            }
        }
    }

    /**
     * Granted-showcase row for types 50 and 51; the action button, when the layout has one,
     * reports onUpgradeClick without the message.
     */
    class UpgradeViewHolder extends MessageViewHolder {
        private final TextView actionButton;

        UpgradeViewHolder(View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(R.id.mail_row_action);
        }

        private void onItemClicked(View v) {
            notifyUpgrade();
        }

        private void traceActionClick(View v) {
            ClickTracer.onClickStart(v);
            try {
                onItemClicked(v);
                ClickTracer.onClickEnd();
            } catch (Throwable t) {
                ClickTracer.onClickEnd();
                throw t;
            }
        }

        @Override
        void bind(MailMessage message) {
            super.bind(message);

            messageText.setText(R.string.mail_preview_showcase_granted);
            if (actionButton != null) {
                actionButton.setOnClickListener(this::traceActionClick);
            }
        }

        void notifyUpgrade() {
            listener.onUpgradeClick();
        }
    }

    /**
     * Type 52: shows the same granted text as the upgrade row but has no action, used when the
     * other profile has no private showcase.
     */
    class PlainViewHolder extends MessageViewHolder {
        PlainViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MailMessage message) {
            super.bind(message);

            messageText.setText(R.string.mail_preview_showcase_granted);
        }
    }

    /**
     * Revoked-showcase rows (60 and 61); only the text differs from the base row.
     */
    class NoticeViewHolder extends MessageViewHolder {
        NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MailMessage message) {
            super.bind(message);

            messageText.setText(R.string.mail_preview_showcase_revoked);
        }
    }

    /**
     * Declined-showcase rows (70 and 71); only the text differs from the base row.
     */
    class StatusViewHolder extends MessageViewHolder {
        StatusViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MailMessage message) {
            super.bind(message);

            messageText.setText(R.string.mail_preview_showcase_declined);
        }
    }

    /**
     * Static because it needs no adapter state; the prefix and suffix are passed in by
     * bindDataViewHolder.
     */
    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final TextView summaryText;

        SummaryViewHolder(View itemView) {
            super(itemView);
            summaryText = itemView.findViewById(R.id.mail_summary_text);
        }

        void bindSummary(String behavior, String description) {
            if (behavior == null) {
                behavior = "";
            }
            if (description == null) {
                description = "";
            }
            // Nulls become empty strings first, so prefix "Online" with a null suffix renders
            // "<b>Online</b> "; any markup inside the two values is parsed by AMUtils.fromHtml
            // along with the bold tags.
            String msg = "<b>" + behavior + "</b> " + description;
            summaryText.setText(AMUtils.fromHtml(msg));
        }
    }

}
