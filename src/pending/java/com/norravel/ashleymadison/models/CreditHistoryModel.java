/*
 * Serializable credit summary: a balance string and a list of History entries. Each entry has a
 * type, timestamp, credits and a Profile holding a nickname.
 */
package com.norravel.ashleymadison.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditHistoryModel implements Serializable {
    public String credit_balance;

    public ArrayList<CreditHistoryModel.History> credit_history;

    public CreditHistoryModel() {
        credit_history = new ArrayList<>();
    }

    /**
     * History and Profile are inner classes, so each instance is tied to an outer
     * CreditHistoryModel.
     */
    public class History implements Serializable {
        public String type;
        public long timestamp;
        public String credits;
        public CreditHistoryModel.Profile profile_to;
    }

    public class Profile implements Serializable {
        public String nickname;

        public Profile() {
            nickname = "";
        }
    }
}
