/*
 * Holds a mail listing read from JSON: a count under "privateShowCaseRequests", the thread list
 * under "results" and a flag under "showScamWarning", starting as 0, an empty list and false.
 * clone copies these into an instance the caller supplies. MailType lists the mailboxes, each with
 * an int, a label resource, an API key and a drawable resource, and can find one by its label
 * resource.
 */
package com.norravel.ashleymadison.xgen.data.model.mail;

import com.ashleymadison.mobile.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MailModel {

    @SerializedName("privateShowCaseRequests") public int privateRequestCount = 0;
    @SerializedName("results") public ArrayList<MailThread> threads = new ArrayList<>();
    @SerializedName("showScamWarning") public boolean showScamWarning = false;

    /**
     * The threads are appended to the copy's own list, so any threads it already held stay in
     * front, and both models then share the same MailThread objects.
     */
    public MailModel clone(MailModel copyMailModel) {
        copyMailModel.privateRequestCount = this.privateRequestCount;
        copyMailModel.showScamWarning = this.showScamWarning;
        copyMailModel.threads.addAll(this.threads);
        return copyMailModel;
    }

    public enum MailType {
        INBOX(101, R.string.mail_label_inbox, "inbox", R.drawable.ic_inbox_black_24dp),
        PRIVATE_PHOTOS(102, R.string.manage_photos_label_private_photos, "photos", R.drawable.ic_photo_library_black_24dp),
        SENT(103, R.string.mail_label_sent, "sent", R.drawable.ic_send_black_24dp),
        SAVED(104, R.string.mail_label_saved, "saved", 0),
        WINKS(105, R.string.mail_label_winks, "winks", R.drawable.ic_inbox_black_24dp),
        REQUESTS(106, R.string.mail_label_requests, "requests", 0),
        EMPTY(107, R.string.mail_label_empty, "", 0);

        private int intValue;
        private int stringId;
        private String apiKey;
        private int drawableId;
        private static Map<Integer, MailType> map = new HashMap<>();
        private static Map<Integer, MailType> stringMap = new HashMap<>();

        MailType(int intValue, int stringId, String apiKey, int drawableId) {
            this.intValue = intValue;
            this.apiKey = apiKey;
            this.stringId = stringId;
            this.drawableId = drawableId;
        }



        public String getApiKey() {
            return apiKey;
        }

        public int getStringId() {
            return stringId;
        }

        public int getDrawableId() {
            return drawableId;
        }

        /**
         * Returns null for an id that no constant uses; the boxed Integer compares by value, so
         * any equal int matches.
         */
        public static MailType valueOfStringId(int stringId) {
            return stringMap.get(new Integer(stringId));
        }

        static {
            // Both maps are declared above this block, so they exist before it fills them; map is
            // keyed by intValue and stringMap by label resource.
            for (MailType mailType : MailType.values()) {
                map.put(mailType.intValue, mailType);
                stringMap.put(new Integer(mailType.getStringId()), mailType);
            }
        }
    }
}
