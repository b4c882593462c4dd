/*
 * Keeps one shared static list of options that setup loads, and get looks up an option in it by
 * its Name, so setup must run before get. Name maps JSON strings to its constants, and findByValue
 * matches against lower-cased constant names.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactOptionModel {
    private static ArrayList<ContactOptionModel> contactOptionModel;
    public String label = "";
    public String type;
    public ContactOptionModel.Name name;
    public Object value;

    public static ContactOptionModel get(Name name) {
        for (ContactOptionModel coModel : ContactOptionModel.contactOptionModel) {
            if (coModel.getName() == name) {
                return coModel;
            }
        }

        // When nothing matches, get returns a new unregistered option with an empty label and null
        // type, name and value.
        return new ContactOptionModel();
    }

    public static void setup(ContactOptionModel[] data) {
        contactOptionModel = new ArrayList<>(Arrays.asList(data));
    }

    public Name getName() {
        return name;
    }

    public enum Name {
        @SerializedName("notifyLogin") NOTIFY_LOG_IN,
        @SerializedName("notifyNewMail") NOTIFY_NEW_MAIL,
        @SerializedName("notifyNewMember") NOTIFY_NEW_MEMBER,
        @SerializedName("notifyOffer") NOTIFY_OFFER;

        /**
         * For example, findByValue("notify_new_mail") returns NOTIFY_NEW_MAIL, and input that
         * matches no constant returns null.
         */
        public static Name findByValue(String value) {
            for (Name v : values()) {
                if (v.toString().toLowerCase().equals(value)) {
                    return v;
                }
            }

            return null;
        }
    }
}
