/*
 * Represents one mail message that Gson reads from and writes to JSON: sender, body, a timestamp
 * string, a type key, subject, gift details and a paid flag, plus a list position. Static
 * factories build outgoing messages stamped with DateHelper's current UTC time. Static helpers
 * scan a list in iteration order for collect or quick-reply messages. decodeMessage turns the
 * body's line breaks and HTML into plain text, and it needs a non-null body. MessageType maps each
 * API type key to a label string resource and falls back to NORMAL.
 */
package com.norravel.ashleymadison.xgen.data.model.mail;

import android.os.Build;
import android.text.Html;

import com.ashleymadison.mobile.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.DateHelper;

public class MailMessage {

    public static final int ALL = -1;

    public static final int COLLECT_MESSAGE_CREDIT = 5;

    private String id;
    private String from;
    private String message;
    @SerializedName("sentOn") private String sentOn;
    private String type;
    private String subject;
    private String gift_name;
    private String gift_image_url;
    /**
     * There is no setter, so only deserialization or the default false sets it; the unpaid-collect
     * helpers below read it.
     */
    private boolean paid;
    /**
     * Position this MailMessage will rest when placed in list.
     */
    private int positionInView;

    /**
     * Gift fields start non-null here, while the payload constructor leaves them null.
     */
    public MailMessage(String id, String from, String message, String sentOn, String type, String subject) {
        this.id = id;
        this.from = from;
        this.message = message;
        this.sentOn = sentOn;
        this.type = type;
        this.subject = subject;
        this.gift_name = "";
        this.gift_image_url = "";
    }

    /**
     * Sets only the type; every other field keeps its Java default of null, false or 0.
     */
    public MailMessage(String payload) {
        type = payload;
    }

    public static MailMessage fromJson(String json) {
        return new Gson().fromJson(json, MailMessage.class);
    }
    /**
     * Scans in list order and returns the first message that is both unpaid and of the collect
     * type, or null when none matches or the list is empty.
     */
    public static MailMessage returnsFirstUnpaidAndCollect(ArrayList<MailMessage> messages) {
        for (MailMessage m : messages) {
            if (!m.getPaid() && m.getType().equals(MessageType.COLLECT.getApiKey())) {
                return m;
            }
        }

        return null;
    }
    /**
     * Only the first collect-type message decides the result. For [collect paid, collect unpaid]
     * it returns false, and with no collect message at all it also returns false.
     */
    public static boolean containsAnyUnpaidAndCollect(ArrayList<MailMessage> messages) {
        // just pick the first one
        for (MailMessage m : messages) {
            if (m.getType().equals(MessageType.COLLECT.getApiKey())) {
                return !m.getPaid();
            }
        }

        return false;
    }

    /**
     * The to argument is stored as the sender and from as the message body.
     */
    public static MailMessage newFavoriteMessage(String to, String from) {
        // Built locally with an empty id and subject and the time from DateHelper.currentUtcTimestamp().
        return new MailMessage("", to, from, DateHelper.currentUtcTimestamp(), MessageType.FAVORITE.getApiKey(), "");
    }

    /**
     * Places its arguments the same way as newFavoriteMessage, with the normal type key.
     */
    public static MailMessage newNormalMessage(String to, String from) {
        return new MailMessage("", to, from, DateHelper.currentUtcTimestamp(), MessageType.NORMAL.getApiKey(), "");
    }

    /**
     * The showcase factories differ only in their type key: each stores to as the sender and
     * leaves the body empty.
     */
    public static MailMessage newShowcaseDeclinedMessage(String to) {
        return new MailMessage("", to, "", DateHelper.currentUtcTimestamp(), MessageType.SHOWCASE_DECLINED.getApiKey(), "");
    }

    public static MailMessage newShowcaseGrantedMessage(String to) {
        return new MailMessage("", to, "", DateHelper.currentUtcTimestamp(), MessageType.SHOWCASE_GRANTED.getApiKey(), "");
    }

    public static MailMessage newShowcaseRequestMessage(String to) {
        return new MailMessage("", to, "", DateHelper.currentUtcTimestamp(), MessageType.SHOWCASE_REQUEST.getApiKey(), "");
    }

    public static MailMessage newShowcaseRevokedMessage(String to) {
        return new MailMessage("", to, "", DateHelper.currentUtcTimestamp(), MessageType.SHOWCASE_REVOKED.getApiKey(), "");
    }

    /**
     * Returns the first collect-type message in list order, paid or not, or null if there is none.
     * It is the most recent only if the list is ordered newest first.
     */
    public static MailMessage getTheMostRecentCollectMessage(List<MailMessage> messages) {
        for (MailMessage m : messages) {
            if (m.getType().equals(MessageType.COLLECT.getApiKey())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Runs the same first-match scan for the quick-reply type key.
     */
    public static MailMessage getTheMostRecentQuickReplyMessage(List<MailMessage> messages) {
        for (MailMessage m : messages) {
            if (m.getType().equals(MessageType.QUICK_REPLY.getApiKey())) {
                return m;
            }
        }
        return null;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGift_image_url() {
        return gift_image_url;
    }

    public void setGift_image_url(String gift_image_url) {
        this.gift_image_url = gift_image_url;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getPaid() {
        return paid;
    }

    public int getPositionInView() {
        return positionInView;
    }

    public void setPositionInView(int position) {
        positionInView = position;
    }

    public String getSentOn() {
        return sentOn;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * True when the stored sender equals myPnum; a null myPnum gives false.
     */
    public boolean messageIsFromMe(String myPnum) {
        return getFrom().equals(myPnum);
    }

    /**
     * Serializes every non-transient field with a new Gson, including positionInView.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "MailMessage{" +
                "id='" + id + '\'' +
                ", from='" + from + '\'' +
                ", message='" + message + '\'' +
                ", sentOn='" + sentOn + '\'' +
                ", type='" + type + '\'' +
                ", subject='" + subject + '\'' +
                ", gift_name='" + gift_name + '\'' +
                ", gift_image_url='" + gift_image_url + '\'' +
                ", paid=" + paid +
                ", positionInView=" + positionInView +
                '}';
    }

    public void decodeMessage() {
        // CRLF must be replaced before a lone LF. In the reverse order "a\r\nb" would keep a stray
        // \r before the break; this order gives "a<br/>b".
        message = message.replace("\r\n", "<br/>");
        message = message.replace("\n", "<br/>");

        // The overload with flags exists only from API 24. Example: "Hi\r\nyou &amp; me" ends as
        // "Hi\nyou & me".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            message = Html.fromHtml(message).toString();
        }
    }

    /**
     * Pairs each API type key with a label string resource. Several types share a label, for
     * example NORMAL, COLLECT and QUICK_REPLY.
     */
    public enum MessageType {
        NO_MORE("no_more", R.string.mail_label_no_messages),
        NORMAL("normal", R.string.mail_label_message),
        PRIORITY_CONFIRMATION("priority_confirmation", R.string.mail_label_priority_message),
        SHOWCASE_GRANTED("showcase_granted", R.string.mail_label_showcase_granted),
        SHOWCASE_DECLINED("showcase_declined", R.string.mail_label_showcase_declined),
        SHOWCASE_REVOKED("showcase_revoked", R.string.mail_label_showcase_revoked),
        WINK("wink", R.string.mail_label_wink),
        GIFT("gift", R.string.mail_label_gift),
        COLLECT("collect", R.string.mail_label_message),
        SHOWCASE_REQUEST("showcase_request", R.string.mail_label_showcase_request),
        SHOWCASE_REQUEST_GRANTED("showcase_request_granted", R.string.mail_label_showcase_granted),
        SHOWCASE_REQUEST_DECLINED("showcase_request_declined", R.string.mail_label_showcase_declined),
        LOOKING_FOR_MATCH("looking_for_match", R.string.mail_label_empty),
        FAVORITE("favorite", R.string.favorites_label_favorite),
        QUICK_REPLY("quick_reply", R.string.mail_label_message);

        private int stringId;
        private String apiKey;
        /**
         * The static block below fills this map after all constants exist. This declaration must
         * stay above that block, or its initializer would run afterwards and replace the filled
         * map with an empty one.
         */
        private static Map<String, MessageType> map = new HashMap<>();


        MessageType(String apiKey, int stringId) {
            this.apiKey = apiKey;
            this.stringId = stringId;
        }

        public String getApiKey() {
            return apiKey;
        }

        public int getStringId() {
            return stringId;
        }

        /**
         * Returns the type for an API key and falls back to NORMAL for unknown or null keys. For
         * example, typeValue("wink") gives WINK and typeValue("other") gives NORMAL.
         */
        public static MessageType typeValue(String test) {
            MessageType value = MessageType.NORMAL;
            if (map.get(test) != null) {
                value = map.get(test);
            }
            return value;
        }

        static {
            // Every apiKey is distinct, so each key maps to exactly one constant.
            for (MessageType pageType : MessageType.values()) {
                map.put(pageType.apiKey, pageType);
            }
        }
    }
}
